/*
 * Builds a nullable Intent for a fixed class name, optionally carrying an id extra, and defines a
 * deep-link target on the edit-address path whose only state is that id. The target writes the id
 * as a single string, and its CREATOR reads one string back into the constructor.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import nav.deeplink.DeepLinkTarget

object EditAddress {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.account.address.edit.EditAddressActivity"
    val paths: Array<String> = arrayOf("edit-address")

    /**
     * Stores the id under the key id even when it is null, and returns null without extras if
     * createIntent does.
     */
    fun newIntent(id: String?): Intent? {
        return createIntent()?.apply { putExtra("id", id) }
    }

    fun createIntent(): Intent? {
        return app.navigation2.resolveIntent(com.ralralor.dca.sdk.navigation.feature.EditAddress.activityClassName)
    }

    class EditAddressAction(val id: String?) : DeepLinkTarget(EditAddress.paths) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<EditAddressAction> {
                override fun createFromParcel(source: Parcel): EditAddressAction =
                    EditAddressAction(source.readString())

                override fun newArray(size: Int): Array<EditAddressAction?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
        }
    }
}
