package app.productdetail

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import app.base2.BaseViewModel
import app.delivery.ProductDetailPageEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.GetCartItemResponse
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList

/**
 * Product detail screen state, built by ProductDetailModule with its arguments in this order. Its
 * members come with the screen (com.ralralor.dca.sdk.feature.product.pdp), which calls them.
 */
class ProductDetailViewModel(
    private val productManager: ProductService,
    private val checkoutManager: CartService,
    private val accountManager: AccountApi,
    private val productDetailMapper: Mapper<Product, ProductDetailPageEntity>,
    private val suggestedProductMapper: Mapper<Product, DcaSuggestList.ItemEntity>,
    private val productDetailUpdateMapper: Mapper<GetCartItemResponse, ProductDetailPageEntity>
) : BaseViewModel()
