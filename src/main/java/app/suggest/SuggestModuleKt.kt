/*
 * Registers a Koin module that builds PromotionDetailViewModel from the cart service, the product
 * service and a named product-to-suggestion mapper.
 */
package app.suggest

import app.account.api.CartService
import app.account.api.ProductService
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

fun createSuggestViewModel(
    checkoutManager: CartService,
    productManager: ProductService,
    suggestProductMapper: Mapper<Product, DcaSuggestList.ItemEntity>
): PromotionDetailViewModel {
    return PromotionDetailViewModel(checkoutManager, productManager, suggestProductMapper)
}

val module: Module = module {
    viewModel {
        // Koin resolves the two plain get() calls by parameter type and the mapper by its string
        // qualifier; resolution fails when the view model is created if nothing is bound under
        // that name.
        createSuggestViewModel(
            get(),
            get(),
            get(qualifier = qualifier("SuggestedProductMapper"))
        )
    }
}
