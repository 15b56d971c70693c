// Stand-in for com.google.firebase:firebase-messaging (not served by Maven Central): a push
// message, of which the app reads only the data payload.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
