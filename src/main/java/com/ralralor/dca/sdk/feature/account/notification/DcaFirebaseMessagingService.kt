/*
 * Turns incoming Firebase Cloud Messaging data payloads into system notifications, and forwards
 * refreshed registration tokens to an injected ResultCallback. A received message's data map goes
 * to showNotification, which checks the permission and the channel, builds the notification with a
 * tap intent from buildContentIntent, and posts it.
 */
package com.ralralor.dca.sdk.feature.account.notification

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.account.api.ResultCallback
import app.config.FrameworkConfig
import app.resources2.BadgeResources
import app.resources2.ColorRes
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import com.ralralor.dca.sdk.navigation.feature.Home
import org.koin.android.ext.android.inject
import kotlin.random.Random

class DcaFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Resolved lazily from Koin on first access, which happens only in onNewToken.
     */
    private val tokenRepository: ResultCallback by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data
        showNotification(data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The refreshed token string is passed to the callback's onError, and this class keeps no
        // copy of it.
        tokenRepository.onError(token)
    }

    @SuppressLint("InlinedApi")
    private fun buildContentIntent(clickAction: String?): PendingIntent {
        // A null or empty click_action falls back to the first entry of Home.paths. Any other
        // value is parsed as a URI unchanged, so a payload without click_action opens the home
        // path.
        val url = if (clickAction.isNullOrEmpty()) Home.paths.first() else clickAction
        // The explicit SplashActivity class means the VIEW intent always targets that activity
        // rather than any app that can handle the URI.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url),
            this,
            SplashActivity::class.java,
        )
        // FLAG_IMMUTABLE is needed for PendingIntents on newer Android. FLAG_UPDATE_CURRENT
        // updates a matching PendingIntent with request code 4009 instead of creating a new one.
        return PendingIntent.getActivity(
            this, 4009, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun showNotification(data: Map<String, String>) {

        // Without the granted notification permission the message is dropped silently, and nothing
        // is kept to show later.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // A missing channel id also drops the message, because the builder needs a channel to post
        // on newer Android.
        val channelId = FrameworkConfig.requireInstance().notificationChannelId ?: return
        // Title and body come straight from the data map, so missing keys leave that text unset.
        val builder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(BadgeResources.notificationIcon)
            .setColor(ContextCompat.getColor(this, ColorRes.notificationColor))
            .setAutoCancel(true)
            .setContentIntent(buildContentIntent(data["click_action"]))

        val notificationManager = NotificationManagerCompat.from(this)
        // Falls back to a random id when the payload has no numeric "id"
        val notificationId = data["id"]?.toIntOrNull() ?: Random.nextInt()
        // Posting with an id that is already shown replaces that notification. Payloads with the
        // same "id", such as "7", update one entry, while random ids stack as separate entries.
        notificationManager.notify(notificationId, builder.build())
    }

    companion object
}
