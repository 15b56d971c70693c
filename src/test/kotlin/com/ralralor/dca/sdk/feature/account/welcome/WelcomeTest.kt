/*
 * Opens the welcome page from the intent that StartApp.splashToWelcome returns. It checks that the
 * store chip's label fits on one line within the chip, then taps Join us. The test expects a
 * RegistrationActivity intent, builds that activity and waits until a phone input appears in its
 * views. Rendering uses native graphics so the text is measured as drawn.
 */
package com.ralralor.dca.sdk.feature.account.welcome

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextLayoutResult
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.registration.RegistrationActivity
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The CMS's welcome page, which the onboarding's next arrow opens: its store chip reads whole, its Join us opens the login, where a new customer signs up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, for the chip's label
class WelcomeTest {
    @Before fun startBackend() { Backend.start() }
    /**
     * Resets the global state the test touches: the backend, the Koin context, and the Session's
     * held store code and auth.
     */
    @After fun stop() { Backend.stop(); stopKoin(); Session.holdStoreCode(null); Session.holdAuth(null) }

    /**
     * Depth-first search: true when the view, or any of its descendants, is a DcaPhoneNumberInput;
     * any other leaf gives false.
     */
    private fun hasPhoneInput(view: View): Boolean =
        view is DcaPhoneNumberInput || (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { hasPhoneInput(g.getChildAt(it)) } } == true

    @Test
    fun joinUsOpensTheLoginsPhoneEntry() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, StartApp.splashToWelcome()).setup().get()
        // The store's chip: its label is all it reads, on one line that its height holds whole
        val chip = StartApp.waitFor { StartApp.nodes(welcome) { SemanticsActions.OnClick in it.config &&
            it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { text -> text.text } == listOf("United Arab Emirates(EN)") }.firstOrNull() }
        // The GetTextLayoutResult action appends the label's layout to the list, and single()
        // requires exactly one layout.
        val label = mutableListOf<TextLayoutResult>().also { chip.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        assertEquals(1, label.lineCount)
        assertFalse(label.didOverflowHeight)
        // A first line whose right edge passes the layout width would run out of the chip.
        assertTrue(label.getLineRight(0) <= label.size.width)
        StartApp.tap(welcome, "Join us")

        val started = StartApp.waitFor { shadowOf(welcome).nextStartedActivity }
        // The started intent's component must name RegistrationActivity before it is built by
        // hand.
        assertEquals(RegistrationActivity::class.java.name, started.component?.className)
        val login = Robolectric.buildActivity(RegistrationActivity::class.java, started).setup().get()
        // takeIf turns false into null, so the wait ends only once the phone input is in the tree.
        StartApp.waitFor { hasPhoneInput(login.window.decorView).takeIf { it } }
    }
}
