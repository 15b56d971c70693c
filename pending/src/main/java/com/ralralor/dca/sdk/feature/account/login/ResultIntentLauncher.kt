/*
 * Forwards each intent to the login fragment's resultLauncher, as a plain (Intent) -> Unit
 * function.
 */
package com.ralralor.dca.sdk.feature.account.login

import android.content.Intent

class ResultIntentLauncher(private val fragment: LoginFragment): (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        fragment.resultLauncher.launch(intent)
    }
}
