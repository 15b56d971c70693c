/*
 * Supplies the concrete IntentFactory by forwarding every call to the shared IntentFactoryDefaults
 * helpers, passing itself so they can read its context. The Context is held through a
 * WeakReference, so the factory does not keep it alive. Once the referent is cleared, the helpers
 * that check it return null.
 */
package app.intent

import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

/**
 * Overrides declare no defaults of their own, so createShareIntent's title default of null comes
 * from the interface.
 */
class ContextIntentFactory(override val context: WeakReference<Context>) : IntentFactory {
    override fun createSmsChooserIntent(phoneNumber: String?): Intent? =
            IntentFactory.IntentFactoryDefaults.createSmsChooserIntent(
                    this,
                    phoneNumber
            )

    override fun createDialIntent(phoneNumber: String?): Intent? =
            IntentFactory.IntentFactoryDefaults.createDialIntent(
                    this,
                    phoneNumber
            )

    override fun createActionIntent(action: String?): Intent? =
            IntentFactory.IntentFactoryDefaults.createActionIntent(
                    this,
                    action
            )

    override fun createViewIntent(url: String): Intent? =
            IntentFactory.IntentFactoryDefaults.createViewIntent(this, url)

    /**
     * The helper receives the message as its text parameter and returns null for a null or empty
     * message before it looks at the context.
     */
    override fun createPackageShareIntent(packageName: String, message: String?): Intent? =
            IntentFactory.IntentFactoryDefaults.createPackageShareIntent(
                    this,
                    packageName,
                    message
            )

    override fun createSmsBodyIntent(smsBody: String): Intent? =
            IntentFactory.IntentFactoryDefaults.createSmsBodyIntent(this, smsBody)

    override fun createWhatsAppIntent(phoneNumber: String?): Intent? =
            IntentFactory.IntentFactoryDefaults.createWhatsAppIntent(
                    this,
                    phoneNumber
            )

    override fun createShareIntent(url: String, title: String?): Intent? =
            IntentFactory.IntentFactoryDefaults.createShareIntent(
                    this,
                    url,
                    title
            )

    override fun createEmailIntent(email: String?): Intent? =
            IntentFactory.IntentFactoryDefaults.createEmailIntent(this, email)
}
