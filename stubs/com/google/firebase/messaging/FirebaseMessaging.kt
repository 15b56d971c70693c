// Stand-in for com.google.firebase:firebase-messaging (not served by Maven Central): push
// messaging. No push service is reached here, so the device token is empty.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {
    val token: Task<String> = Tasks.forResult("")

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseMessaging = FirebaseMessaging()
    }
}
