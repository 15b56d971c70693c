package com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signin.Customer

/**
 * The loyalty profile's Personal information: its Complete your profile card opens the extra information, whose
 * nationality is chosen in its picker and birthday in the date dialog; saved, the profile lists them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class LoyaltyProfileDetailTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    private fun click(detail: android.app.Activity, matches: (androidx.compose.ui.semantics.SemanticsNode) -> Boolean) =
        StartApp.waitFor { StartApp.nodes(detail, matches).firstOrNull() }.config[SemanticsActions.OnClick].action!!()

    @Test
    fun theNationalityAndBirthdayPickedInTheExtraInformationAreSavedAndShownInTheProfile() {
        val home = Customer.start()
        StartApp.drawer(home, "View your profile")
        StartApp.tap(home, "Personal information")
        val detail = Customer.next(home)
        StartApp.tap(detail, "COMPLETE YOUR PROFILE")
        // The form fills in Sara's answers once its options have loaded
        Customer.shows(detail, "Emirati")

        // The nationality picker: the radio button of its second row, Jordanian, then Save
        Customer.press(detail, "Nationality")
        Customer.shows(detail, "Jordanian")
        click(detail) { it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.RadioButton && it.config[SemanticsProperties.Selected].not() }
        StartApp.tap(detail, "Save")
        Customer.shows(detail, "Jordanian")
        // Every answer is needed: without a birthday the changes can't be saved
        assertTrue(StartApp.nodes(detail) { "SAVE CHANGES" in Customer.texts(it) }.single().config.contains(SemanticsProperties.Disabled))

        // The date dialog's calendar: its month's first day, confirmed
        Customer.press(detail, "Date of birth")
        click(detail) { SemanticsProperties.Selected in it.config && it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Button }
        StartApp.tap(detail, "Confirm")
        StartApp.tap(detail, "SAVE CHANGES")

        // Back on the profile, now complete: its additional information lists the answers that the backend received
        Customer.shows(detail, "Additional information")
        Customer.shows(detail, "jordanian")
        @Suppress("UNCHECKED_CAST")
        val saved = Backend.received["PUT customer"] as Map<String, Any?>
        assertEquals("jordanian", (saved["como_custom_attributes"] as Map<String, Any?>)["nationality"])
    }
}
