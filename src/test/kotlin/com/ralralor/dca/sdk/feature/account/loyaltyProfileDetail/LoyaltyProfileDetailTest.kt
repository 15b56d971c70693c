package com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.R
import app.StartApp
import app.ordering.OrderingApplication
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import loyalty.LoyaltyMember
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The account tab's Personal information: the profile's Complete your profile card opens the extra information,
 * whose birthday is picked in the date dialog (typed, in its text input mode) and saved.
 */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class LoyaltyProfileDetailTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun signIn() = LoyaltyMember.signIn()
    @After fun signOut() = LoyaltyMember.signOut()

    private fun waitForText(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openExtraInformation() {
        val home = LoyaltyMember.openHome()
        home.findViewById<View>(R.id.drawerCardThird).performClick()
        waitForText("Personal information")
        // The settings list lies below the loyalty cards: the row's own click action, as a tap on it
        compose.onNodeWithText("Personal information").performSemanticsAction(SemanticsActions.OnClick)
        Robolectric.buildActivity(LoyaltyProfileDetailActivity::class.java, StartApp.waitFor { shadowOf(home).nextStartedActivity }).setup()
        waitForText("COMPLETE YOUR PROFILE")
        compose.onNodeWithText("COMPLETE YOUR PROFILE").performClick()
        // The form fills in Sara's answers once its options have loaded; till then its save button shows a spinner
        waitForText("Emirati")
    }

    private fun typeBirthday(date: String) {
        compose.onNodeWithText("Date of birth").performClick()
        waitForText("Confirm")
        compose.onNodeWithContentDescription("Switch to text input mode").performClick()
        compose.onNode(hasSetTextAction()).performTextInput(date)
        compose.onNodeWithText("Confirm").performClick()
    }

    @Test
    fun theBirthdayPickedInTheExtraInformationIsSavedAndShownInTheProfile() {
        openExtraInformation()
        typeBirthday("04231990")
        waitForText("23/04/1990")
        compose.onNodeWithText("SAVE CHANGES").assertIsEnabled().performClick()

        // Back on the profile, now complete: its additional information lists the birthday
        waitForText("Additional information")
        compose.onNodeWithText("23/04/1990").assertExists()
    }

    @Test
    fun anInvalidDateIsRefusedAndTheChangesCannotBeSaved() {
        openExtraInformation()
        typeBirthday("04231990")
        waitForText("23/04/1990")
        // A thirteenth month: the dialog takes no date from it, and the birthday is left empty
        typeBirthday("13451990")
        compose.waitUntil(20000) { compose.onAllNodesWithText("23/04/1990").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("SAVE CHANGES").assertIsNotEnabled()
    }
}
