package signin

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import app.StartApp
import backend.Backend
import com.ralralor.dca.core.model.Session
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A customer of the sign-in and loyalty tests, and what their screens show. The loyalty tests' device language is Arabic (their
 * qualifiers), so the splash picks the Arabic store, whose earn-and-burn loyalty program is on.
 */
object Customer {
    /** The app's start, then the customer [phone] signed in through the login screen; what the start's screens started goes. */
    fun start(phone: String = "971500000001"): Activity {
        StartApp.start()
        return StartApp.signIn(phone).also { shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities() }
    }

    /**
     * The screen that [from] starts next (the app's own intent), as Android builds it; Robolectric keeps a second record of a
     * screen started for a result, which goes too, so that the next result asked for is the next screen's.
     */
    fun next(from: Activity): Activity = StartApp.open(StartApp.waitFor { shadowOf(from).nextStartedActivity }
        .also { shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities() })

    /** Waits until [activity]'s composables show [text]. */
    fun shows(activity: Activity, text: String) = StartApp.waitFor { StartApp.nodes(activity) { text in texts(it) }.firstOrNull() }

    /** Types [text] into the first field of [activity]'s composables. */
    fun type(activity: Activity, text: String) =
        StartApp.waitFor { StartApp.nodes(activity) { SemanticsActions.SetText in it.config }.firstOrNull() }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))

    /** Presses what shows [text] (a label, or a field's value) and takes clicks, as a tap does; a field that takes no typing opens its picker so. */
    fun press(activity: Activity, text: String) =
        StartApp.waitFor { StartApp.nodes(activity) { text in texts(it) && SemanticsActions.OnClick in it.config }.firstOrNull() }.config[SemanticsActions.OnClick].action!!()

    /** The words a node shows: its texts and a field's value. */
    fun texts(node: SemanticsNode) = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
        listOfNotNull(node.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text)

    /** Leaves the backend, Koin and the Session as a later test expects them. */
    fun close() {
        Backend.stop(); stopKoin()
        Session.holdStoreCode(null); Session.holdStore(null); Session.holdAuth(null); Session.updateCustomerInformation(null); Session.setDeliveryInformation(null)
        StartApp.clearComposeDispatch()
    }
}
