/*
 * Forwards each Intent to the fragment's quaternaryLauncher(), which is looked up anew on every
 * call.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.content.Intent

class QuaternaryIntentLauncher(
        private val fragment: LocationPickerDialogFragment
) : (Intent) -> Unit {

    override fun invoke(p1: Intent) {
        fragment.quaternaryLauncher().launch(p1)
    }
}
