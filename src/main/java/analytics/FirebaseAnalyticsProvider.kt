/*
 * Supplies a FirebaseAnalytics instance to code that depends on this interface.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics

interface FirebaseAnalyticsProvider {
    fun getFirebaseAnalytics(): FirebaseAnalytics
}
