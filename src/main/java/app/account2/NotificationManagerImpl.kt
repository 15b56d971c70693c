/*
 * Keeps push-notification state in the account repository in step with the device's notification
 * permission when ResultCallback events arrive. onComplete chooses an action from two inputs:
 * whether a saved address exists and whether notifications are enabled. Repository calls run on
 * unscoped IO coroutines that nobody waits for. The Context is held weakly; once it is gone,
 * permission reads as false and clearing notifications does nothing.
 */
package app.account2

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.account.api.ResultCallback
import app.checkout3.AccountApi
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import com.ralralor.dca.core.model.Session
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NotificationManagerImpl(
    private val accountRepository: AccountApi,
    private val context: WeakReference<Context>,
) : ResultCallback {

    /**
     * Holds only the most recently launched job, because every launch overwrites it.
     */
    private var job: Job? = null

    override fun onComplete() {
        // With no saved address and permission granted, a guest fetches a push token while a
        // registered user has push enabled. With a saved address and no permission, push is
        // disabled. Every other combination does nothing.
        if (!accountRepository.hasSavedAddress() && hasNotificationPermission()) {
            if (!accountRepository.isRegisteredUser()) {
                fetchFirebaseToken()
            } else {
                job = CoroutineScope(Dispatchers.IO).launch {
                    accountRepository.setPushEnabled(true)
                }
            }
        } else if (accountRepository.hasSavedAddress() && !hasNotificationPermission()) {
            job = CoroutineScope(Dispatchers.IO).launch {
                accountRepository.setPushEnabled(false)
            }
        }
    }

    override fun onError(token: String) {
        // Registers the token only when notifications are enabled and the session holds auth.
        if (hasNotificationPermission() && Session.provideAuth() != null) {
            job = CoroutineScope(Dispatchers.IO).launch {
                accountRepository.registerPushToken(token)
            }
        }
    }

    override fun clearNotifications() {
        context.get()?.let { NotificationManagerCompat.from(it).cancelAll() }
    }

    private fun hasNotificationPermission(): Boolean {
        context.get()?.let {
            return NotificationManagerCompat.from(it).areNotificationsEnabled()
        }
        return false
    }

    private fun fetchFirebaseToken() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { fcmToken ->
            run {
                // A null or empty token is skipped; otherwise it goes through onError for
                // registration and is also handed to Adjust.
                if (!fcmToken.isNullOrEmpty()) {
                    onError(fcmToken)
                    Adjust.setPushToken(fcmToken, context.get())
                }
            }
        }
    }
}
