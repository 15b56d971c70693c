/*
 * Caches favorite-add responses. add and remove accept null arguments, setFavorites takes a
 * nullable list, and reads may return null.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse

interface FavoritesApi {
    fun getFavorites(): List<AddFavoriteProductResponse>?
    fun addFavorite(product: AddFavoriteProductResponse?)
    fun removeFavorite(productSku: String?)
    fun setFavorites(favorites: List<AddFavoriteProductResponse>?)
    fun clearFavorites()
}
