/*
 * A predicate object that matches product notes whose sku equals the given sku exactly.
 */
package app.account2

import com.ralralor.dca.sdk.model.product.ProductNote

class SkuMatchFilter(private val sku: String) : (ProductNote) -> Boolean {
    override fun invoke(productNote: ProductNote): Boolean = productNote.sku == sku
}
