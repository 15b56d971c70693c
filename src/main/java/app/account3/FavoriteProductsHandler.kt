/*
 * Rebuilds both favorites caches from a fetched list: the full items go to one cache, and each
 * item becomes an AddFavoriteProductResponse holding its SKU and wish-list id for the other.
 */
package app.account3

import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductsItem
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem

internal fun favoriteProductsHandler(
    repo: AccountRepositoryImpl,
    responsePayload: List<FavoriteProductsItem>?
) {
    val favoriteProducts = ArrayList<FavoriteProductsItem>()
    val addedFavoriteProducts = ArrayList<AddFavoriteProductResponse>()
    // A null payload leaves both lists empty, so both caches receive empty lists.
    responsePayload?.let {
        favoriteProducts.addAll(it)
        for (favoriteProductsItem in it) {
            addedFavoriteProducts.add(
                AddFavoriteProductResponse(
                    true,
                    AddFavoriteProductsItem(
                        favoriteProductsItem.productSku,
                        favoriteProductsItem.wishListItemId
                    )
                )
            )
        }
    }
    repo.favoriteProductsCacheDataSource.setFavoriteProducts(favoriteProducts)
    repo.addedFavoriteProductsCacheDataSource.setFavorites(addedFavoriteProducts)
}
