/*
 * Forwards each Intent to the fragment's primaryLauncher(), looked up anew on every call.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.content.Intent

class PrimaryIntentLauncher(
        private val fragment: LocationPickerDialogFragment
) : (Intent) -> Unit {

    override fun invoke(p1: Intent) {
        fragment.primaryLauncher().launch(p1)
    }
}
