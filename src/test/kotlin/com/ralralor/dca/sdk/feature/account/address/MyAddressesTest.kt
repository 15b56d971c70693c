package com.ralralor.dca.sdk.feature.account.address

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.R
import app.StartApp
import com.google.android.libraries.places.widget.Autocomplete
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.Locale

/** My addresses from the settings list: an address added from the map's place search, then edited and deleted. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class MyAddressesTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    // A frame for what the backend's answer changed, then the main looper's posts (the answer itself)
    override fun idle() { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle() }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /** Runs [screen] until it closes, hands its result to [caller] as the launcher that started it receives it, and takes it away. */
    private fun finish(screen: ActivityController<Activity>, caller: Activity, intent: Intent) {
        waitFor { screen.get().isFinishing.takeIf { it } }
        shadowOf(caller).receiveResult(intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
        screen.pause().stop().destroy()
    }

    private val icon = SemanticsMatcher("an icon") { SemanticsProperties.Text !in it.config }

    /** The default address's form, from the edit icon beside its [line] in the list, once it shows the address it loaded ([building]). */
    private fun edit(list: Activity, line: String, building: String): Pair<ActivityController<Activity>, Intent> {
        compose.onNode(hasClickAction() and icon and hasAnySibling(hasText(line, substring = true))).performClick()
        val intent = waitFor { shadowOf(list).nextStartedActivity }
        val form = start(intent)
        waitFor { compose.onAllNodes(hasSetTextAction() and hasText(building)).fetchSemanticsNodes().isNotEmpty().takeIf { it } }
        return form to intent
    }

    @Test
    fun anAddressIsAddedEditedAndDeleted() {
        signIn()
        val home = home(HomeTab.SETTINGS.ordinal)
        compose.waitUntil(20000) { shown("My addresses") }
        compose.onNodeWithText("My addresses").performClick()
        val list = next(home)
        waitFor { shown("Marina Tower").takeIf { it } }

        // The form opens the map, and the map the place search: the place picked beside the Marina
        // branch gets its address from the device's geocoder, and Confirm hands it to the form
        compose.onNodeWithText("Add new address").performClick()
        val addIntent = waitFor { shadowOf(list).nextStartedActivity }
        val add = start(addIntent)
        val mapIntent = waitFor { shadowOf(add.get()).nextStartedActivity }
        val map = start(mapIntent)
        val search = waitFor { shadowOf(map.get()).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SEARCH } }
        StartApp.geocodes(map.get(), Address(Locale.US).apply { setAddressLine(0, "Al Marsa Street, Dubai Marina, Dubai, United Arab Emirates")
            thoroughfare = "Al Marsa Street"; featureName = "Park Island"; subLocality = "Dubai Marina"; adminArea = "Dubai"
            countryName = "United Arab Emirates"; countryCode = "AE" })
        shadowOf(map.get()).receiveResult(search, Activity.RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_ADDRESS, "Al Marsa Street, Dubai Marina")
            .putExtra(Autocomplete.EXTRA_LATITUDE, 25.0790).putExtra(Autocomplete.EXTRA_LONGITUDE, 55.1385))
        waitFor { texts(map.get()).takeIf { "Al Marsa Street, Dubai Marina, Dubai, United Arab Emirates" in it } }
        map.get().findViewById<View>(R.id.actionButton).performClick()
        finish(map, add.get(), mapIntent)
        waitFor { compose.onAllNodes(hasSetTextAction() and hasText("Park Island")).fetchSemanticsNodes().isNotEmpty().takeIf { it } }
        field("Address name").performTextReplacement("Office")
        compose.onNodeWithText("Save").performClick()
        finish(add, list, addIntent)
        waitFor { shown("Al Marsa Street").takeIf { it } }

        // The new address is now the default one: its form, from its icon in the list, saves a new street
        val (form, editIntent) = edit(list, "Al Marsa Street", "Park Island")
        field("Street").performTextReplacement("Harbour Road")
        compose.onNodeWithText("Save").performClick()
        finish(form, list, editIntent)
        waitFor { shown("Harbour Road").takeIf { it } }

        // The form's delete icon (beside its title), then the sheet's Delete
        val (again, againIntent) = edit(list, "Harbour Road", "Park Island")
        compose.onAllNodes(hasClickAction() and icon and hasAnyAncestor(hasAnyDescendant(hasText("Edit address"))))[1].performClick()
        waitFor { shown("Delete address").takeIf { it } }
        compose.onNodeWithText("Delete").performClick()
        finish(again, list, againIntent)
        waitFor { (!shown("Harbour Road")).takeIf { it } }
        compose.onNodeWithText("Marina Walk 5", substring = true).assertExists()
    }
}
