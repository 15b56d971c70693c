/*
 * Connects the "brands" deep-link path to the restaurant search results activity. buildIntent
 * copies a query, origin, sort type id and store name into string extras.
 * RestaurantSearchResultsAction carries the same four nullable values through a Parcel and exposes
 * them through getters that match buildIntent's parameters one for one.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object RestaurantSearchResults {

    private val activityName =
        "com.ralralor.dca.sdk.feature.product.results.restaurants.RestaurantSearchResultsActivity"
    private val paths = arrayOf("brands")

    fun getPaths() = paths

    fun getIntent() = resolveIntent(getActivityName())

    fun getActivityName() = activityName

    fun buildIntent(query: String?, comeFrom: String?, sortTypeId: String?, storeName: String?): Intent? {
        // Any argument may be null and its key is still stored. No extras are set at all when
        // getIntent returns null.
        return getIntent()?.apply {
            putExtra("restaurant-search-query", query)
            putExtra("come-from", comeFrom)
            putExtra("sort_type-id", sortTypeId)
            putExtra("store-name", storeName)
        }
    }

    class RestaurantSearchResultsAction(
        private val searchQuery: String?,
        private val comeFrom: String?,
        private val sortTypeId: String?,
        private val storeName: String?
    ) :
        DeepLinkTarget(getPaths()) {

        companion object CREATOR : Parcelable.Creator<RestaurantSearchResultsAction> {
            /**
             * Named arguments show which field gets which value, but the reads still take strings
             * by position. They must follow writeToParcel's order: query, origin, sort type, store
             * name.
             */
            override fun createFromParcel(parcel: Parcel) = RestaurantSearchResultsAction(
                searchQuery = parcel.readString(),
                comeFrom = parcel.readString(),
                sortTypeId = parcel.readString(),
                storeName = parcel.readString()
            )

            override fun newArray(size: Int): Array<RestaurantSearchResultsAction?> = arrayOfNulls(size)
        }

        fun getSearchQuery() = searchQuery
        fun getComeFrom() = comeFrom
        fun getSortTypeId() = sortTypeId
        fun getStoreName() = storeName

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(searchQuery)
            out.writeString(comeFrom)
            out.writeString(sortTypeId)
            out.writeString(storeName)
        }
    }
}
