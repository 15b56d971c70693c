/*
 * Forwards every intent it receives to the login fragment's activityLauncher, as a plain function.
 */
package com.ralralor.dca.sdk.feature.account.login

import android.content.Intent

class ActivityIntentLauncher(private val fragment: LoginFragment): (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        fragment.activityLauncher.launch(intent)
    }
}
