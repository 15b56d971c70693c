/*
 * Builds a nullable Intent for a fixed class name and fills it with search and category extras.
 * Also defines a deep-link target on the category path that carries the same four values as
 * strings. When createIntent yields null, newFragment writes no extras and returns null.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import nav.deeplink.DeepLinkTarget

object DishesSearchResults {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.product.results.dishes.DishesSearchResultsActivity"
    val paths: Array<String> = arrayOf("category")

    /**
     * Returns an Intent. Its parameters run query, comeFrom, categoryId, categoryName, which is
     * not the action constructor's order, so positional callers must not mix the two. Null
     * arguments are still stored as extras under their keys.
     */
    fun newFragment(
        query: String?,
        comeFrom: String?,
        categoryId: String?,
        categoryName: String?
    ): Intent? {
        return createIntent()?.apply {
            putExtra("dishes-search-query", query)
            putExtra("come-from", comeFrom)
            putExtra("categoryId", categoryId)
            putExtra("category-name", categoryName)
        }
    }

    fun createIntent(): Intent? {
        return app.navigation2.resolveIntent(com.ralralor.dca.sdk.navigation.feature.DishesSearchResults.activityClassName)
    }

    class DishesSearchResultsAction(
        val categoryId: String?,
        val categoryName: String?,
        val query: String?,
        val comeFrom: String?
    ) : DeepLinkTarget(DishesSearchResults.paths) {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<DishesSearchResultsAction> {
                override fun createFromParcel(source: Parcel): DishesSearchResultsAction =
                    DishesSearchResultsAction(
                        source.readString(), source.readString(), source.readString(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<DishesSearchResultsAction?> =
                    arrayOfNulls(size)
            }
        }

        /**
         * Writes the four strings in constructor order, and createFromParcel reads them back
         * purely by position. Reordering either side swaps values with no error: writing query
         * before categoryName, for example, would make the reader put the query into categoryName.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(categoryId)
            writeString(categoryName)
            writeString(query)
            writeString(comeFrom)
        }
    }
}
