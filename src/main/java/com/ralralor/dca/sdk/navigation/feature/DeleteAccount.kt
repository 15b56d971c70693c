/*
 * Resolves a nullable Intent for a fixed class name through app.navigation2 and defines a
 * deep-link target bound to the single path delete-account. The target has no fields and is
 * parcelled as one int, so writeToParcel and createFromParcel must stay paired: the reader
 * consumes that int before returning a fresh instance.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import nav.deeplink.DeepLinkTarget

object DeleteAccount {
    private val activityClassName: String = "com.ralralor.dca.sdk.feature.account.deleteAccount.DeleteAccountActivity"
    val paths: Array<String> = arrayOf("delete-account")

    fun createIntent(): Intent? {
        return app.navigation2.resolveIntent(com.ralralor.dca.sdk.navigation.feature.DeleteAccount.className())
    }

    /**
     * Gives createIntent its class name, since activityClassName itself is private.
     */
    fun className(): String = activityClassName

    class DeleteAccountAction : DeepLinkTarget(DeleteAccount.paths) {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<DeleteAccountAction> {
                override fun createFromParcel(source: Parcel): DeleteAccountAction {
                    // marker written for a parcel without fields
                    source.readInt()
                    return DeleteAccountAction()
                }

                override fun newArray(size: Int): Array<DeleteAccountAction?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(1)
        }
    }
}
