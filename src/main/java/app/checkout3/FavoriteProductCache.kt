/*
 * Holds favorite products as one mutable list under a private key; setFavoriteProducts stores a
 * copy, so later edits to the caller's list stay out of the cache.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem

class FavoriteProductCache : CacheBase<String, MutableList<FavoriteProductsItem>>(), FavoriteProductsApi {

    override fun clearFavoriteProducts() {
        remove(KEY_FAVORITES)
    }

    override fun getFavoriteProducts(): MutableList<FavoriteProductsItem>? = get(KEY_FAVORITES)
    override fun setFavoriteProducts(value: List<FavoriteProductsItem>) { put(KEY_FAVORITES, value.toMutableList()) }

    /**
     * Removes only the first item whose wishListItemId matches; nothing changes on no match or
     * with no list.
     */
    override fun removeFavoriteProduct(wishListItemId: String) {
        get(KEY_FAVORITES)?.let { favorites ->
            favorites.remove(favorites.find { it.wishListItemId == wishListItemId })
        }
    }

    companion object {
        private const val KEY_FAVORITES = "dca_favorite_products"
    }
}
