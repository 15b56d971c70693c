package app

import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start job: the manifest's Application and the launcher activity against the backend stand-in, up to the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
class StartTest {
    @Before fun startBackend() { Backend.start() }
    @After fun stop() { Backend.stop(); stopKoin(); Session.holdStoreCode(null) }

    @Test
    fun theSplashPicksTheDeviceLanguagesStoreSignsInAsGuestAndOpensHome() {
        val home = StartApp.splashToHome()
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals("en", Session.provideStoreCode())
        assertNotNull(Session.provideAuth()?.token)
    }
}
