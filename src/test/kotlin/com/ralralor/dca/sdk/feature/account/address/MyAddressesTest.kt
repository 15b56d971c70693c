package com.ralralor.dca.sdk.feature.account.address

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.R
import app.StartApp
import app.ordering.OrderingApplication
import com.google.android.libraries.places.widget.Autocomplete
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.Locale

/** My addresses from the settings list: the customer's address, one added from the map's place search, then edited and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class MyAddressesTest : AccountFixture() {
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /** Runs [screen] until it closes, hands its result to [caller] as the launcher that started it receives it, and takes it away. */
    private fun finish(screen: ActivityController<Activity>, caller: Activity, intent: Intent) {
        waitFor { screen.get().isFinishing.takeIf { it } }
        shadowOf(caller).receiveResult(intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
        screen.pause().stop().destroy()
    }

    private val SemanticsNode.words get() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    /** The icons (controls without words) that [screen] shows, where [where] holds. */
    private fun icons(screen: Activity, where: (SemanticsNode) -> Boolean) =
        StartApp.nodes(screen) { SemanticsActions.OnClick in it.config && it.words.isEmpty() && where(it) }

    /** The default address's form, from the edit icon beside its [line] in the list, once it shows the address it loaded ([building]). */
    private fun edit(list: Activity, line: String, building: String): Pair<ActivityController<Activity>, Intent> {
        waitFor { icons(list) { icon -> icon.parent!!.children.any { it.words.any { line in it } } }.singleOrNull() }
            .config[SemanticsActions.OnClick].action!!()
        val intent = waitFor { shadowOf(list).nextStartedActivity }
        val form = start(intent)
        shows(form.get(), building)
        return form to intent
    }

    @Test
    fun anAddressIsAddedEditedAndDeleted() {
        val home = settings()
        tap(home, "My addresses")
        val list = next(home)
        shows(list, "Marina Tower, Marina Walk 5, Dubai Marina, Dubai")

        // The form opens the map, and the map the place search: the place picked beside the Marina
        // branch gets its address from the device's geocoder, and Confirm hands it to the form
        tap(list, "Add new address")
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
        shows(add.get(), "Park Island")
        type(add.get(), "Address name", "Office")
        tap(add.get(), "Save")
        finish(add, list, addIntent)
        shows(list, "Al Marsa Street", part = true)

        // The new address is now the default one: its form, from its icon in the list, saves a new street
        val (form, editIntent) = edit(list, "Al Marsa Street", "Park Island")
        type(form.get(), "Street", "Harbour Road")
        tap(form.get(), "Save")
        finish(form, list, editIntent)
        shows(list, "Harbour Road", part = true)

        // The form's delete icon (at the top right, beside its title), then the sheet's Delete
        val (again, againIntent) = edit(list, "Harbour Road", "Park Island")
        icons(again.get()) { it.boundsInRoot.top < 100 }.maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!()
        shows(again.get(), "Delete address")
        tap(again.get(), "Delete")
        finish(again, list, againIntent)
        waitFor { (!shown(list, "Harbour Road", part = true)).takeIf { it } }
        shows(list, "Marina Walk 5", part = true)
    }
}
