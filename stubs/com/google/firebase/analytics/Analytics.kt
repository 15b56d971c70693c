// Stand-in for com.google.firebase:firebase-analytics (not served by Maven Central): the Kotlin
// accessor Firebase.analytics.
package com.google.firebase.analytics

import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
