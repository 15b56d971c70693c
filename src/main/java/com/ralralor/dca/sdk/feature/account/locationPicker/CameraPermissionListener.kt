/*
 * A Dexter permission listener. Once the permission is granted, it opens the still-image camera
 * through the fragment's navigation handler, but only when launchCamera is true.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.annotation.SuppressLint
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import ui.BasePermissionListener

class CameraPermissionListener(
        private val launchCamera: Boolean?,
        private val fragment: LocationPickerDialogFragment
) : BasePermissionListener() {

    @SuppressLint("MissingPermission")
    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        // Both null and false skip the launch, and a null navigationHandler skips it too.
        if (launchCamera == true) {
            fragment.navigationHandler?.launchIntent(fragment.intentFactory.createActionIntent("android.media.action.STILL_IMAGE_CAMERA"))
        }
    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
        // Continues the request instead of showing a rationale; with a null token nothing happens.
        token?.continuePermissionRequest()
    }

}
