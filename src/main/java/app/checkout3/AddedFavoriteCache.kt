/*
 * Keeps added-favorite responses as one mutable list under a single private key. addFavorite and
 * removeFavorite edit that list in place and do nothing until setFavorites has stored one;
 * getFavorites hands out the live list itself.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse

class AddedFavoriteCache : CacheBase<String, MutableList<AddFavoriteProductResponse>>(), FavoritesApi {

    override fun addFavorite(response: AddFavoriteProductResponse?) {
        response?.let { get(KEY_ADDED_FAVORITES)?.add(it) }
    }

    /**
     * Drops only the first entry with a matching wishListItemId; no match removes nothing.
     */
    override fun removeFavorite(wishListItemId: String?) {
        get(KEY_ADDED_FAVORITES)?.let { favorites ->
            favorites.remove(favorites.find { it.addFavoriteProductsItem.wishListItemId == wishListItemId })
        }
    }

    override fun clearFavorites() {
        remove(KEY_ADDED_FAVORITES)
    }

    override fun getFavorites(): MutableList<AddFavoriteProductResponse>? {
        return get(KEY_ADDED_FAVORITES)
    }

    override fun setFavorites(value: List<AddFavoriteProductResponse>?) {
        put(KEY_ADDED_FAVORITES, value?.toMutableList())
    }

    companion object {
        private const val KEY_ADDED_FAVORITES = "dca_added_favorite_products"
    }
}
