package app.extensions2

import com.google.firebase.Firebase as c_2
import com.google.firebase.analytics.FirebaseAnalytics as f_2
import com.google.firebase.analytics.analytics

/**
 * The receiver is never read, so every call returns f_2.getInstance().
 */
fun c_2.getAnalyticsInstance(): f_2 = analytics
