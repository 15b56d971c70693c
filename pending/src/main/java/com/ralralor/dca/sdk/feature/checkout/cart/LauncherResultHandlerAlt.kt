/*
 * Each invoke starts the fragment's product add launcher with the given Intent, the same work as
 * the other product add handler.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.content.Intent

internal class LauncherResultHandlerAlt(
    private val fragment: AbstractCartFragment,
) : (Intent) -> Unit {

    fun handleLauncherResultAlt(intent: Intent) {
        AbstractCartFragment.getProductAddLauncher(fragment).launch(intent)
    }

    override fun invoke(intent: Intent) {
        handleLauncherResultAlt(intent)
    }
}
