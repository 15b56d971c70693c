/*
 * Registers a Koin module whose view model factory resolves a CartService by type and a
 * reorder-product Mapper by named qualifier, then builds a ReOrderViewModel from them.
 */
package account.reorder

import app.account.api.CartService
import com.ralralor.dca.sdk.model.product.ReOrderProduct
import com.ralralor.dca.uipack.components.list.expandable.reorder.DcaMultiReOrderProductList
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.mapper.Mapper

val reOrderModule = module {
    viewModel {
        // Resolution fails unless a Mapper is registered under exactly this qualifier name.
        createViewModel(get(), get(named("ReOrderProductMapper")))
    }
}

private fun createViewModel(
    checkoutManager: CartService,
    reOrderProductMapper: Mapper<ReOrderProduct, DcaMultiReOrderProductList.ItemEntity>
): ReOrderViewModel = ReOrderViewModel(
    checkoutManager,
    reOrderProductMapper
)
