package com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.changeProfileDetail

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signin.Customer

/** Account information's phone and e-mail: each opens its own detail, whose save changes it at the backend, and account information says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class ChangeProfileDetailTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    private fun phone(info: android.app.Activity) = StartApp.views(info.window.decorView, DcaPhoneNumberInput::class.java).single()

    @Test
    fun thePhoneChangesByTheCodeSentToTheNewNumberAndTheEmailIsChanged() {
        val home = Customer.start()
        StartApp.tap(home, "Account information")
        val info = Customer.next(home)
        Customer.shows(info, "sara@example.com")

        // The phone's end icon opens its detail, which starts from the current number; its new number gets a code
        phone(info).findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        Customer.shows(info, "SAVE")
        phone(info).setInputValue("971500000009")
        StartApp.tap(info, "SAVE")
        val request = StartApp.waitFor { shadowOf(info).nextStartedActivityForResult }
        val verify = StartApp.open(request.intent)
        Customer.type(verify, StartApp.waitFor { Backend.otpFor("971500000009") })
        StartApp.tap(verify, "Verify")
        StartApp.waitFor { verify.isFinishing.takeIf { it } }
        shadowOf(info).receiveResult(request.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        // Back on account information, which says so and shows the new number
        StartApp.waitFor { StartApp.texts(info.window.decorView).find { it == "Your phone number was changed" } }
        StartApp.waitFor { phone(info).getInputValue().takeIf { it == "971500000009" } }

        // The e-mail's end icon opens its detail, which starts from the current address
        StartApp.waitFor { StartApp.nodes(info) { node -> SemanticsActions.OnClick in node.config && SemanticsActions.SetText !in node.config &&
            generateSequence(node.parent) { it.parent }.any { "sara@example.com" in Customer.texts(it) } }.firstOrNull() }.config[SemanticsActions.OnClick].action!!()
        Customer.shows(info, "SAVE")
        Customer.type(info, "sara.haddad@example.com")
        StartApp.tap(info, "SAVE")
        // The backend has it, and account information shows it (the save's snackbar queues behind the phone's, which the
        // test's clock, never reaching its timeout, may still show)
        StartApp.waitFor { (Backend.received["PUT customer"] as? Map<*, *>)?.get("email")?.takeIf { it == "sara.haddad@example.com" } }
        Customer.shows(info, "sara.haddad@example.com")
    }
}
