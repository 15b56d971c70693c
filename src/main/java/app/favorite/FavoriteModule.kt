/*
 * Registers with Koin how to build the favourites view model from three services resolved by type
 * and two mappers resolved by qualifier name, all passed through a private factory function. The
 * module itself stays private and is exposed only through the read-only FavoriteModule property.
 */
package app.favorite

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import app.dca.model.AppBasketIndicatorEntity
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import com.ralralor.dca.sdk.model.checkout.Cart
import favorite.ui.FavoriteItemEntity
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val favoriteModule = module {

    viewModel {
        // Both mappers share the generic Mapper type, so they are told apart by qualifier; each
        // name must match its registration, or Koin fails when the view model is created.
        createFavoriteViewModel(
            get(),
            get(),
            get(),
            get(named("FavoriteProductsMapper")),
            get(named("AppBasketIndicatorMapper")),
        )
    }
}

val FavoriteModule: Module
    get() = favoriteModule

private fun createFavoriteViewModel(
    accountManager: AccountApi,
    productManager: ProductService,
    checkoutManager: CartService,
    favoriteProductsMapper: Mapper<FavoriteProductsItem, FavoriteItemEntity>,
    basketIndicatorMapper: Mapper<Cart?, AppBasketIndicatorEntity>
): FavoriteViewModel = FavoriteViewModel(
    accountManager,
    productManager,
    checkoutManager,
    favoriteProductsMapper,
    basketIndicatorMapper,
)
