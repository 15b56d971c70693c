package com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.changeProfileDetail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.account.api.AccountApi
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.feature.account.AccountFixture
import com.ralralor.dca.sdk.feature.account.account.info.AccountInfoActivity
import com.ralralor.dca.sdk.feature.account.verify.VerifyActivity
import com.ralralor.dca.sdk.navigation.feature.AccountInfo
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Account information's phone and e-mail: each opens its own detail, whose save changes it at the backend, and account information says so. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ChangeProfileDetailTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    override fun idle() { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle() }

    private fun accountInfo(): Activity = Robolectric.buildActivity(AccountInfoActivity::class.java, AccountInfo.intent).setup().get()
        .also { compose.waitUntil(20000) { compose.onAllNodes(hasText("Sara")).fetchSemanticsNodes().isNotEmpty() } }

    private fun phoneInputs(info: Activity): List<DcaPhoneNumberInput> {
        fun find(view: View): List<DcaPhoneNumberInput> = if (view is DcaPhoneNumberInput) listOf(view)
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } }.orEmpty()
        return find(info.window.decorView).filter { it.isShown }
    }

    private fun saved() = (runBlocking { GlobalContext.get().get<AccountApi>().getUser() } as DcaResult.Success).data!!

    @Test
    fun thePhoneChangesByTheCodeSentToTheNewNumber() {
        signIn()
        val info = accountInfo()
        // The phone's end icon opens its detail
        phoneInputs(info).single().findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        // The phone's detail, which starts from the current number
        compose.waitUntil(20000) { compose.onAllNodesWithText("SAVE").fetchSemanticsNodes().isNotEmpty() }
        phoneInputs(info).single().setInputValue("971500000009")
        waitFor { compose.onAllNodes(hasText("SAVE") and isEnabled()).fetchSemanticsNodes().singleOrNull() }
        compose.onNodeWithText("SAVE").performClick()

        // The code that the new number receives, on the verify screen
        val verify = waitFor { shadowOf(info).nextStartedActivityForResult }
        val screen = Robolectric.buildActivity(VerifyActivity::class.java, verify.intent).setup().get()
        compose.onNode(hasSetTextAction()).performTextReplacement(waitFor { Backend.otpFor("971500000009") })
        compose.onNodeWithText("Verify").performClick()
        waitFor { screen.isFinishing.takeIf { it } }
        shadowOf(info).receiveResult(verify.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

        // Back on account information, which says so and shows the new number
        waitFor { texts(info).find { it == "Your phone number was changed" } }
        waitFor { phoneInputs(info).singleOrNull()?.getInputValue()?.takeIf { it == "971500000009" } }
        assertEquals("971500000009", saved().phone)
    }

    @Test
    fun theEmailIsChanged() {
        signIn()
        val info = accountInfo()
        // The e-mail's end icon opens its detail, which starts from the current address
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("sara@example.com")) and !hasSetTextAction()).performClick()
        compose.waitUntil(20000) { compose.onAllNodesWithText("SAVE").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText("Email")).performTextReplacement("sara.haddad@example.com")
        waitFor { compose.onAllNodes(hasText("SAVE") and isEnabled()).fetchSemanticsNodes().singleOrNull() }
        compose.onNodeWithText("SAVE").performClick()

        // Back on account information, which says so and shows the saved address
        waitFor { texts(info).find { it == "Your e-mail was changed" } }
        compose.waitUntil(20000) { compose.onAllNodes(hasText("sara.haddad@example.com")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("sara.haddad@example.com", saved().email)
    }
}
