/*
 * Checks sign-in through the AccountRepository that the application's Koin graph provides. The
 * Robolectric runner starts OrderingApplication, and the test reads the repository from the global
 * Koin context. It refreshes auth, then tries a wrong password and then the right one. Each test
 * starts the Backend and holds a store code first, and undoes both afterwards. Koin is stopped
 * after each test so that the next application can start its own graph.
 */
package data

import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.checkout3.AccountApi as AccountRepository

/** AccountRepositoryImpl, as the Application's Koin graph builds it, signs in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
class AccountRepositoryTest {
    @Before fun start() { Backend.start(); Session.holdStoreCode("en") }
    @After fun stop() { Backend.stop(); stopKoin(); Session.holdStoreCode(null) }

    @Test
    fun aGuestSignsInWithPhoneAndPasswordAndAWrongPasswordIsAnApiError() = runBlocking {
        val repository = GlobalContext.get().get<AccountRepository>()
        assertTrue(repository.refreshAuth() is DcaResult.Success)

        val wrong = repository.loginWithOtp("971500000001", "Wrong123", null)
        assertTrue((wrong as DcaResult.Fail).e is DcaError.ApiError)

        val auth = (repository.loginWithOtp("971500000001", "Secret123!", null) as DcaResult.Success).data!!
        assertEquals(true, auth.isLoggedIn)
        // The test expects a successful login to leave the same token in Session, where later
        // calls read it.
        assertEquals(auth.token, Session.provideAuth()?.token)
    }
}
