/*
 * Forwards each Intent to the fragment's secondaryLauncher(), which is looked up anew on every
 * call.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.content.Intent

class SecondaryIntentLauncher(
        private val fragment: LocationPickerDialogFragment
) : (Intent) -> Unit {

    override fun invoke(p1: Intent) {
        fragment.secondaryLauncher().launch(p1)
    }
}
