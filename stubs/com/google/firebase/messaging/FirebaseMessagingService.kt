// Stand-in for com.google.firebase:firebase-messaging (not served by Maven Central): the push
// service base class. No push service is reached here, so nothing delivers messages or tokens.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
