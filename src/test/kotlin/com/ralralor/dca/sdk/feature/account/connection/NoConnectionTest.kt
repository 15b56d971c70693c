package com.ralralor.dca.sdk.feature.account.connection

import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ordering.OrderingApplication
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.framework.base.BaseFragment
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/**
 * No connection: a call of the home's tab that found no network (one that could not look its host up, which ErrorMapper
 * makes a ConnectionError) opens the no-connection screen, which leaves once a network is back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class NoConnectionTest : AccountFixture() {
    private fun fragments(of: List<Fragment>): List<Fragment> = of.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    @Test
    fun aCallWithoutNetworkOpensTheNoConnectionScreen() {
        val home = start() as FragmentActivity
        // What the tab does with a call that could not look its host up
        fragments(home.supportFragmentManager.fragments).filterIsInstance<BaseFragment<*, *>>().first { it.isVisible }.reportError(DcaError.ConnectionError())
        val screen = next(home)
        assertEquals(listOf("No internet connection. Check your connection and try again.", "Retry"), texts(screen))

        val manager = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        assertTrue(screen.isFinishing)
    }
}
