/*
 * Resolves a nullable Intent for a fixed class name and defines a deep-link target on the
 * language-settings path. The target holds no data and is parcelled as a single marker int.
 * createFromParcel reads that int before returning a new instance.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import nav.deeplink.DeepLinkTarget

object LanguageSettings {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.account.localization.language.LanguageSettingsActivity"
    val paths: Array<String> = arrayOf("language-settings")

    fun createIntent(): Intent? {
        return app.navigation2.resolveIntent(com.ralralor.dca.sdk.navigation.feature.LanguageSettings.activityClassName)
    }

    class LanguageSettingsAction : DeepLinkTarget(LanguageSettings.paths) {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<LanguageSettingsAction> {
                override fun createFromParcel(source: Parcel): LanguageSettingsAction {
                    // marker written for a parcel without fields
                    source.readInt()
                    return LanguageSettingsAction()
                }

                override fun newArray(size: Int): Array<LanguageSettingsAction?> =
                    arrayOfNulls(size)
            }
        }

        /**
         * Emits the one int that createFromParcel consumes. Keeping the count of written and read
         * values equal keeps later data in a shared parcel aligned.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(1)
        }
    }
}
