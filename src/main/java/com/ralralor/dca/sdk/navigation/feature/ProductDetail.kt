/*
 * Builds the launch intent for the product detail screen under the "pdp" deep-link path.
 * createIntentWithProduct writes eight extras, storing withTaskStackBuilder under "from_deeplink"
 * and branchId under "branch-id". ProductDetailRoute keeps six of those values and writes them to
 * a Parcel in constructor order, with a presence flag before withBranchId. CREATOR reads them back
 * in that order and passes them to the constructor by position.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object ProductDetail {
    val activityClassName = "com.ralralor.dca.sdk.feature.product.pdp.ProductDetailActivity"

    val paths = arrayOf("pdp")

    fun getIntent(): Intent? = resolveIntent(activityClassName)

    fun createIntentWithProduct(
        sku: String?,
        isUpdate: Boolean,
        id: String?,
        isDifferentBranch: Boolean,
        branchId: String?,
        withBranchId: Boolean?,
        withTaskStackBuilder: Boolean,
        isItemTemporary: Boolean
    ): Intent? =
        getIntent()?.also {
            it.putExtra("sku", sku)
            it.putExtra("isUpdate", isUpdate)
            it.putExtra("id", id)
            it.putExtra("isDifferentBranch", isDifferentBranch)
            it.putExtra("branch-id", branchId)
            it.putExtra("withBranchId", withBranchId)
            it.putExtra("from_deeplink", withTaskStackBuilder)
            it.putExtra("isItemTemporary", isItemTemporary)
        }

    /**
     * withBranchId defaults to true but may be null, and the parcel format keeps null distinct
     * from false.
     */
    class ProductDetailRoute(val sku: String?, val branchId: String? = null, val isUpdate: Boolean, val id: String?, val withBranchId: Boolean? = true, val withTaskStackBuilder: Boolean = false) : DeepLinkTarget(paths) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(sku)
            dest.writeString(branchId)
            dest.writeInt(if (isUpdate) 1 else 0)
            dest.writeString(id)
            // For example, true writes the ints 1 and 1, false writes 1 and 0, and null writes
            // only 0.
            withBranchId?.let {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            } ?: run {
                dest.writeInt(0)
            }
            dest.writeInt(if (withTaskStackBuilder) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductDetailRoute> = object : Parcelable.Creator<ProductDetailRoute> {
                override fun createFromParcel(source: Parcel): ProductDetailRoute {
                    val sku = source.readString()
                    val branchId = source.readString()
                    val isUpdate = source.readInt() != 0
                    val productId = source.readString()
                    val withBranchIdRead = source.readInt()
                    // The second int is read only when the presence flag is nonzero. A null
                    // withBranchId therefore consumes one int, and a set value consumes two.
                    val withBranchId = if (withBranchIdRead == 0) null else source.readInt() != 0
                    val withTaskStackBuilder = source.readInt() != 0
                    return ProductDetailRoute(sku, branchId, isUpdate, productId, withBranchId, withTaskStackBuilder)
                }

                override fun newArray(size: Int) = arrayOfNulls<ProductDetailRoute?>(size)
            }
        }
    }
}
