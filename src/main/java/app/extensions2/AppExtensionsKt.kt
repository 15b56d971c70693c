package app.extensions2

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

/**
 * The receiver is never read, so every call returns FirebaseAnalytics.getInstance().
 */
fun Firebase.getAnalyticsInstance(): FirebaseAnalytics = analytics
