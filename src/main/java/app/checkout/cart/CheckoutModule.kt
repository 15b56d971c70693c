/*
 * Registers a Koin module that supplies CartViewModel instances. The viewModel lambda looks up
 * four services and four mappers, choosing each mapper by its named qualifier, and passes them to
 * buildCheckout, which forwards them to the CartViewModel constructor. Every requested type and
 * qualifier must be defined in a loaded module, or get throws when the view model is first
 * requested.
 */
package app.checkout.cart

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.account.api.ProductService
import app.delivery.ApplicableCouponsEntity
import app.delivery.CartPageEntity
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object CheckoutModule {

    /**
     * Created once with the object, so getModule returns the same Module instance on every call.
     */
    private val checkoutModule = module {
        // Koin runs this lambda each time a new CartViewModel is created, so the lookups happen
        // then, not when the module is loaded.
        viewModel {
            // Dependencies are resolved in this order before being handed to buildCheckout.
            buildCheckout(
                checkoutManager = get<CartService>(),
                productManager = get<ProductService>(),
                accountManager = get<AccountApi>(),
                cmsManager = get<CmsService>(),
                cartPageMapper = get<Mapper<Cart, CartPageEntity>>(named("BasketPageMapper")),
                totalsMapper = get<Mapper<Totals, DcaPaymentSum.Entity>>(named("TotalsMapper")),
                suggestedProductMapper = get<Mapper<Product, DcaSuggestList.ItemEntity>>(named("CartPageSuggestedProductMapper")),
                applicableCouponsMapper = get<Mapper<PromotionsState, ApplicableCouponsEntity>>(named("ApplicableCouponsMapper"))
            )
        }
    }

    fun getModule(): Module {
        return checkoutModule
    }

    /**
     * Named arguments at the call site let this parameter order differ from the lookup order. The
     * constructor call below passes arguments by position, with accountManager before
     * cartPageMapper, so that order must match the constructor's.
     */
    private fun buildCheckout(checkoutManager: CartService,
                              productManager: ProductService,
                              cmsManager: CmsService,
                              cartPageMapper: Mapper<Cart, CartPageEntity>,
                              accountManager: AccountApi,
                              totalsMapper: Mapper<Totals, DcaPaymentSum.Entity>,
                              suggestedProductMapper: Mapper<Product, DcaSuggestList.ItemEntity>,
                              applicableCouponsMapper: Mapper<PromotionsState, ApplicableCouponsEntity>): CartViewModel {
        return CartViewModel(
            checkoutManager,
            productManager,
            cmsManager,
            accountManager,
            cartPageMapper,
            totalsMapper,
            suggestedProductMapper,
            applicableCouponsMapper
        )
    }
}
