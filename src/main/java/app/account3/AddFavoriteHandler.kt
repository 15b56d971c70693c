/*
 * Passes an add-favorite response straight into the added-favorites cache, null payload included.
 */
package app.account3

import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse

internal fun addFavoriteHandler(repo: AccountRepositoryImpl, responsePayload: AddFavoriteProductResponse?) {
    repo.addedFavoriteProductsCacheDataSource.addFavorite(responsePayload)
}
