/*
 * Declares the "listing" deep-link path for the product list screen and builds its intent with a
 * category id and a boolean flag. ProductListRoute stores the same two values and writes them as a
 * string followed by an int, 1 for true and 0 for false.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object ProductList {
    val activityClassName = "com.ralralor.dca.sdk.feature.product.plp.ProductListActivity"

    val paths = arrayOf("listing")

    fun getIntent(): Intent? = resolveIntent(activityClassName)

    fun createIntentWithCategory(categoryId: String?, navigationIsWithMedusa: Boolean): Intent? =
        getIntent()?.also {
            it.putExtra("categoryId", categoryId)
            it.putExtra("with_medusa", navigationIsWithMedusa)
        }

    class ProductListRoute(val categoryId: String?, val navigationIsWithMedusa: Boolean) : DeepLinkTarget(paths) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(categoryId)
            dest.writeInt(if (navigationIsWithMedusa) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductListRoute> = object : Parcelable.Creator<ProductListRoute> {
                // Arguments are evaluated left to right, so the string is read before the int,
                // matching writeToParcel. Any nonzero int reads back as true.
                override fun createFromParcel(source: Parcel) = ProductListRoute(source.readString(), source.readInt() != 0)

                override fun newArray(size: Int) = arrayOfNulls<ProductListRoute?>(size)
            }
        }
    }
}
