/*
 * Builds a nullable Intent for a fixed class name with optional uri and title extras. Also defines
 * a deep-link target on the in_app_browser path that holds the same two strings. The target writes
 * uri then title, and its CREATOR reads two strings back in that order into the constructor.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import nav.deeplink.DeepLinkTarget

object InAppBrowser {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.account.browser.InAppBrowserActivity"
    val paths: Array<String> = arrayOf("in_app_browser")

    /**
     * putExtra returns the Intent it was called on, so the chain yields the resolved Intent with
     * uri and title added, or null if none was resolved. Null values are still stored under their
     * keys.
     */
    fun newFragment(uri: String?, title: String?): Intent? {
        return createIntent()?.putExtra("uri", uri)
            ?.putExtra("title", title)
    }

    fun createIntent(): Intent? {
        return app.navigation2.resolveIntent(com.ralralor.dca.sdk.navigation.feature.InAppBrowser.activityClassName)
    }

    class InAppBrowserAction(val uri: String?, val title: String?) :
        DeepLinkTarget(InAppBrowser.paths) {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<InAppBrowserAction> {
                override fun createFromParcel(source: Parcel): InAppBrowserAction =
                    InAppBrowserAction(
                        source.readString(), source.readString()
                    )

                override fun newArray(size: Int): Array<InAppBrowserAction?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(uri)
            writeString(title)
        }
    }
}
