package com.ralralor.dca.sdk.feature.account.orders.trackOrders

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.R
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Track orders from the settings list: a guest's order number and telephone open the order; a number that is no order of that telephone is refused. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class TrackOrderTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    override fun idle() = compose.waitForIdle()

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun anOrderIsTrackedByNumberAndPhoneAndAWrongNumberIsRefused() {
        signIn(phone = null)
        val home = home(HomeTab.SETTINGS.ordinal)
        compose.waitUntil(20000) { compose.onAllNodesWithText(text(R.string.trackOrders)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text(R.string.trackOrders)).performClick()
        val track = next(home)

        fun track(number: String) {
            compose.onNode(hasSetTextAction() and hasText(text(R.string.track_order_number_label))).performTextReplacement(number)
            compose.runOnUiThread { editText(track.window.decorView)!!.setText("971500000001") }
            compose.onNodeWithText(text(R.string.track_order_button)).performClick()
            compose.waitForIdle()
        }
        track("R999")
        assertEquals("No order R999 for this telephone", waitFor { ShadowToast.getTextOfLatestToast() })

        track("R1004")
        val detail = texts(next(track))
        assertTrue(detail.toString(), detail.containsAll(listOf("R1004", "Classic Burger", "Cola")))
    }

    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }
}
