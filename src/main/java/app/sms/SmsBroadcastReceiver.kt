package app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast that carries a one-time code; registerSmsReceiver
 * registers it. A retrieved message hands the listener the consent intent that shows it; a
 * timeout calls onTimeout.
 */
open class SmsBroadcastReceiver : BroadcastReceiver() {

    interface Listener {
        fun onSms(intent: Intent)
        fun onTimeout()
    }

    var listener: Listener? = null

    // Callers set it either way; the JVM name keeps it apart from the property's setter.
    @JvmName("assignListener")
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status
        when (status?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                @Suppress("DEPRECATION")
                (extras.get(SmsRetriever.EXTRA_CONSENT_INTENT) as? Intent)?.let { listener?.onSms(it) }
            }
            CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
        }
    }
}
