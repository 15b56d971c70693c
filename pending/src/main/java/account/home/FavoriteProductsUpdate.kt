/*
 * Passes the received favorites list unchanged to the view model's setFavoritesOf.
 */
package account.home

import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem

private class FavoriteProductsUpdate(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(favorites: List<FavoriteProductsItem>) {
        viewModel.setFavoritesOf(favorites)
    }
}
