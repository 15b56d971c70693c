/*
 * Koin factory for ProductDetailViewModel that resolves three services by type and three mappers
 * by name qualifier from the given scope. It then builds the view model through createViewModel
 * and never reads the parameters holder.
 */
package app.productdetail

import com.ralralor.dca.sdk.model.checkout.GetCartItemResponse
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import app.mapper.Mapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.delivery.ProductDetailPageEntity

internal object ProductDetailViewModelDefinition : (Scope, ParametersHolder) -> ProductDetailViewModel {
    /**
     * Koin keys definitions by class, so generic arguments alone cannot tell the mappers apart.
     * Each qualifier string must match its registration, or scope.get throws.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ProductDetailViewModel = createViewModel(
            productManager = scope.get<ProductService>(),
            checkoutManager = scope.get<CartService>(),
            accountManager = scope.get<AccountApi>(),
            productDetailMapper = scope.get<Mapper<Product, ProductDetailPageEntity>>(named("ProductDetailPageMapper")),
            suggestedProductMapper = scope.get<Mapper<Product, DcaSuggestList.ItemEntity>>(named("PdpSuggestedProductMapper")),
            productDetailUpdateMapper = scope.get<Mapper<GetCartItemResponse, ProductDetailPageEntity>>(named("ProductDetailUpdateMapper"))
        )
}
