package app.productlist

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val productListModule: Module =
    module {
        // The mapper is resolved only under the "ProductListContainerMapper" qualifier, so it must
        // be registered with that exact name. The other three arguments are resolved by type.
        viewModel { createPresenter(get(), get(), get(), get(named("ProductListContainerMapper"))) }
    }

fun createPresenter(
    accountManager: AccountApi,
    productManager: ProductService,
    checkoutManager: CartService,
    productListContainerMapper: Mapper<Catalog, DcaCatalogContainer.ItemEntity>,
) = buildPresenter(accountManager, productManager, checkoutManager, productListContainerMapper)

/**
 * Every call returns the same module instance, which is the only way to reach the private binding.
 */
fun getModule() = productListModule

/**
 * Builds the [ProductListViewModel]
 * @param accountManager Account manager.
 * @param productManager The product manager.
 * @param checkoutManager The cart manager.
 * @param productListContainerMapper The [Mapper] that convert domain objects from the SDK to front-end UI objects.
 */
private fun buildPresenter(
    accountManager: AccountApi,
    productManager: ProductService,
    checkoutManager: CartService,
    productListContainerMapper: Mapper<Catalog, DcaCatalogContainer.ItemEntity>,
) = ProductListViewModel(accountManager, productManager, checkoutManager, productListContainerMapper)
