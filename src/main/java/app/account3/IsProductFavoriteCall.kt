/*
 * Asks the account service whether one SKU is favorited, wrapping it in an
 * IsProductFavoriteRequest and returning the raw response.
 */
package app.account3

import com.ralralor.dca.sdk.model.account.favorite.IsProductFavoriteRequest
import com.ralralor.dca.sdk.model.account.favorite.IsProductFavoriteResponse

internal suspend fun isProductFavoriteCall(productSku: String, repo: AccountRepositoryImpl): IsProductFavoriteResponse {
    return repo.accountServices.isProductFavorited(IsProductFavoriteRequest(sku = productSku))
}
