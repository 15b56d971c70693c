/*
 * Forwards each Intent to the fragment's tertiaryLauncher(), looked up anew on every call.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.content.Intent

class TertiaryIntentLauncher(
        private val fragment: LocationPickerDialogFragment
) : (Intent) -> Unit {

    override fun invoke(p1: Intent) {
        fragment.tertiaryLauncher().launch(p1)
    }
}
