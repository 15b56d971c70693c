/*
 * Defines the intent-building contract and its shared default helpers, each of which takes the
 * factory so it can read the weakly held context. Most helpers first get the Context from the
 * WeakReference and return null once it has been cleared. Several then call resolveActivity and
 * return null when no installed activity can handle the intent, so callers must handle a null
 * result before starting anything.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.lang.ref.WeakReference

interface IntentFactory {
    val context: WeakReference<Context>

    fun createSmsChooserIntent(phoneNumber: String?): Intent?
    fun createDialIntent(phoneNumber: String?): Intent?
    fun createActionIntent(action: String?): Intent?
    fun createViewIntent(url: String): Intent?
    fun createPackageShareIntent(packageName: String, message: String?): Intent?
    fun createSmsBodyIntent(smsBody: String): Intent?
    fun createWhatsAppIntent(phoneNumber: String?): Intent?
    fun createShareIntent(url: String, title: String? = null): Intent?
    fun createEmailIntent(email: String?): Intent?

    companion object IntentFactoryDefaults {

        fun createDialIntent(intentFactory: IntentFactory, phoneNumber: String?): Intent? =
            intentFactory.context.get()?.let {
                Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phoneNumber") }
            }

        fun createEmailIntent(intentFactory: IntentFactory, email: String?): Intent? =
            intentFactory.context.get()?.let {
                Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto:$email") }
            }

        // The context is used only for its PackageManager, so an action that nothing handles gives
        // null rather than an intent that would fail to start.
        fun createActionIntent(intentFactory: IntentFactory, action: String?): Intent? =
            intentFactory.context.get()?.let { context ->
                Intent(action).takeIf { it.resolveActivity(context.packageManager) != null }
            }

        // No context is consulted, so this still returns an intent after the reference is cleared.
        // Any exception thrown while building becomes null.
        fun createViewIntent(intentFactory: IntentFactory, url: String): Intent? =
            try {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            } catch (e: Exception) {
                null
            }

        // The resolve check runs on the plain send intent before it is wrapped, so a null result
        // means nothing can receive text/plain and no empty chooser is shown.
        fun createShareIntent(
            intentFactory: IntentFactory,
            url: String,
            title: String?
        ): Intent? =
            intentFactory.context.get()?.let { context ->
                Intent(Intent.ACTION_SEND)
                    .apply {
                        putExtra(Intent.EXTRA_TEXT, url)
                        type = "text/plain"
                    }
                    .takeIf { it.resolveActivity(context.packageManager) != null }
                    ?.let { Intent.createChooser(it, title) }
            }

        fun createSmsBodyIntent(intentFactory: IntentFactory, smsBody: String): Intent? =
            intentFactory.context.get()?.let {
                Intent(Intent.ACTION_VIEW).apply {
                    putExtra("sms_body", smsBody)
                    data = Uri.parse("sms:")
                }
            }

        fun createPackageShareIntent(
            intentFactory: IntentFactory,
            packageName: String,
            text: String?
        ): Intent? {
            // A null or empty text returns null before the context is read.
            if(text.isNullOrEmpty())
            {
                return null
            }
            val intentText = Intent(Intent.ACTION_SEND)
                .apply {
                    putExtra(Intent.EXTRA_TEXT, text)
                    type = "text/plain"
                    setPackage(packageName)
                }
            // The result is null both when the context is gone and when the named package has no
            // activity for this send, because setPackage limits resolution to that package.
            return when (intentFactory.context.get()?.let { intentText.resolveActivity(it.packageManager) }) {
                null -> null
                else -> intentText
            }
        }
        fun createWhatsAppIntent(intentFactory: IntentFactory, phoneNumber: String?): Intent? = when(phoneNumber.isNullOrEmpty()) {
            true -> null
            else  -> intentFactory.context.get()?.let { context ->
                val intent = Intent(Intent.ACTION_VIEW)
                // The number follows a literal plus sign, so 15551234567 gives phone=+15551234567.
                intent.data = Uri.parse("https://api.whatsapp.com/send?phone=+$phoneNumber")
                intent.takeIf { it.resolveActivity(context.packageManager) != null }
            }
        }

        fun createSmsChooserIntent(intentFactory: IntentFactory, phoneNumber: String?): Intent? =
            intentFactory.context.get()?.let {
                val uri = Uri.parse("smsto:$phoneNumber")
                val waIntent = Intent(Intent.ACTION_SENDTO, uri)
                waIntent.setPackage("com.whatsapp") // Ensure it opens WhatsApp
                // Unlike createWhatsAppIntent, this makes no resolve check, so a chooser is
                // returned even when the fixed package is not installed.
                Intent.createChooser(waIntent, "Choose")
            }
    }
}
