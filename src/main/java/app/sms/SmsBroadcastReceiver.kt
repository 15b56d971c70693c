package app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast that carries a one-time code; registerSmsReceiver
 * registers it. Under the user-consent API a received message hands the listener the consent
 * intent to start; a timed-out wait is reported too.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    interface Listener {
        fun onSms(intent: Intent)
        fun onTimeout()
    }

    var listener: Listener? = null

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS ->
                intent.extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)?.let { listener?.onSms(it) }
            CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
        }
    }
}
