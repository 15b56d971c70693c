/*
 * Maps the "search" deep-link path to the multi-search results screen and builds its launch intent
 * from the activity class name. MultiSearchRoute holds an optional keyword and sends it through a
 * Parcel as a single string. createIntentWithKeyword stores the same keyword under the "keyword"
 * extra.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object MultiSearch {
    val activityClassName = "com.ralralor.dca.sdk.feature.product.search.MultiSearchResultsActivity"

    val paths = arrayOf("search")

    fun getIntent(): Intent? = resolveIntent(activityClassName)

    fun createIntentWithKeyword(keyword: String?): Intent? =
        getIntent()?.also {
            it.putExtra("keyword", keyword)
        }

    class MultiSearchRoute(val keyword: String? = null) : DeepLinkTarget(paths) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(keyword)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MultiSearchRoute> = object : Parcelable.Creator<MultiSearchRoute> {
                override fun createFromParcel(source: Parcel) = MultiSearchRoute(source.readString())

                override fun newArray(size: Int) = arrayOfNulls<MultiSearchRoute?>(size)
            }
        }
    }
}
