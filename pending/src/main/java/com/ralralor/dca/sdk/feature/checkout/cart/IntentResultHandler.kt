/*
 * Function value that starts the fragment's cart update launcher with the given Intent each time
 * it is invoked.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.content.Intent

internal class IntentResultHandler(
    private val fragment: AbstractCartFragment,
) : Function1<Intent, Unit> {

    fun handleIntentResult(intent: Intent) {
        AbstractCartFragment.getCartUpdateLauncher(this.fragment).launch(intent)
    }

    override fun invoke(intent: Intent) {
        handleIntentResult(intent)
    }
}
