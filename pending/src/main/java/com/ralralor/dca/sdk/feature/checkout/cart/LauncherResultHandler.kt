/*
 * Function value that starts the fragment's product add launcher with the given Intent each time
 * it is invoked.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.content.Intent

internal class LauncherResultHandler(
    private val fragment: AbstractCartFragment,
) : Function1<Intent, Unit> {

    fun handleLauncherResult(intent: Intent) {
        AbstractCartFragment.getProductAddLauncher(this.fragment).launch(intent)
    }

    override fun invoke(intent: Intent) {
        handleLauncherResult(intent)
    }
}
