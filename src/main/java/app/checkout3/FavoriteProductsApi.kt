/*
 * Holds favorite product items: replace the whole list, remove one by sku, or clear all. Reads may
 * return null.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem

interface FavoriteProductsApi {
    fun getFavoriteProducts(): List<FavoriteProductsItem>?
    fun removeFavoriteProduct(productSku: String)
    fun setFavoriteProducts(products: List<FavoriteProductsItem>)
    fun clearFavoriteProducts()
}
