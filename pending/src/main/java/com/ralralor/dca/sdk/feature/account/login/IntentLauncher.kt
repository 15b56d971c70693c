/*
 * Forwards each intent to the login fragment's homeLauncher, as a plain (Intent) -> Unit function.
 */
package com.ralralor.dca.sdk.feature.account.login

import android.content.Intent

class IntentLauncher(private val fragment: LoginFragment): (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        fragment.homeLauncher.launch(intent)
    }
}
