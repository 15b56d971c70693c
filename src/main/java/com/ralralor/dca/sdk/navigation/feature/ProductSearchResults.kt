/*
 * Builds the launch intent for the product search results screen and declares a route on the
 * "search" path, the same path MultiSearch declares. createIntentWithQuery sets four extras, while
 * ProductSearchResultsRoute keeps only the search query and parcels it as a single string.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object ProductSearchResults {
    val activityClassName = "com.ralralor.dca.sdk.feature.product.results.ProductSearchResultsActivity"

    val paths = arrayOf("search")

    fun getIntent(): Intent? = resolveIntent(activityClassName)

    fun createIntentWithQuery(
        query: String?,
        excludeBranch: Boolean?,
        comeFrom: String?,
        categoryId: String?
    ): Intent? =
        getIntent()?.also {
            it.putExtra("search-query", query)
            it.putExtra("exclude-branch", excludeBranch)
            it.putExtra("come-from", comeFrom)
            it.putExtra("categoryId", categoryId)
        }

    class ProductSearchResultsRoute(val searchQuery: String?) : DeepLinkTarget(paths) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(searchQuery)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductSearchResultsRoute> = object : Parcelable.Creator<ProductSearchResultsRoute> {
                override fun createFromParcel(source: Parcel) = ProductSearchResultsRoute(source.readString())

                override fun newArray(size: Int) = arrayOfNulls<ProductSearchResultsRoute?>(size)
            }
        }
    }
}
