/*
 * Wires the product detail screen into Koin. productDetailModule is built from
 * ProductDetailModuleDefinition and exposed through getModule. createViewModel forwards its six
 * dependencies unchanged to buildViewModel, which passes them by position to the
 * ProductDetailViewModel constructor.
 */
package app.productdetail

import com.ralralor.dca.sdk.model.checkout.GetCartItemResponse
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import app.mapper.Mapper
import org.koin.core.module.Module
import org.koin.dsl.module
import app.delivery.ProductDetailPageEntity

/**
 * Built once when the file is first loaded, so every getModule call returns this same module
 * instance.
 */
private val productDetailModule: Module = module(
    moduleDeclaration = ProductDetailModuleDefinition
)

fun getModule() = productDetailModule

/**
 * ProductDetailViewModelDefinition calls this with named arguments, but buildViewModel receives
 * them by position, so the parameter order of both functions must stay aligned.
 */
fun createViewModel(
    productManager: ProductService,
    checkoutManager: CartService,
    accountManager: AccountApi,
    productDetailMapper: Mapper<Product, ProductDetailPageEntity>,
    suggestedProductMapper: Mapper<Product, DcaSuggestList.ItemEntity>,
    productDetailUpdateMapper: Mapper<GetCartItemResponse, ProductDetailPageEntity>
) = buildViewModel(
    productManager, checkoutManager, accountManager, productDetailMapper, suggestedProductMapper, productDetailUpdateMapper
)

private fun buildViewModel(
    productManager: ProductService,
    checkoutManager: CartService,
    accountManager: AccountApi,
    productDetailMapper: Mapper<Product, ProductDetailPageEntity>,
    suggestedProductMapper: Mapper<Product, DcaSuggestList.ItemEntity>,
    productDetailUpdateMapper: Mapper<GetCartItemResponse, ProductDetailPageEntity>
) = ProductDetailViewModel(
    productManager,
    checkoutManager,
    accountManager,
    productDetailMapper,
    suggestedProductMapper,
    productDetailUpdateMapper
)
