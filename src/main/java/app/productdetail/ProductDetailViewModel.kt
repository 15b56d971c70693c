/*
 * Holds the product detail screen's arguments in public vars that the screen sets before calling
 * the loaders. Each remote call reports through its own MutableLiveData, filled from a launched
 * block. refresh loads either the cart item being edited or the product by sku, then the
 * suggestions for that sku. The favourite, branch and cart calls read productCode, branchId and
 * selectedItems. The price is built from productDetail's price, the running modifierPrice and the
 * selected items.
 */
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
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.ecommerce.Product as AnalyticsProduct
import analytics.ecommerce2.ProductDetailViewEvent
import app.livedata.setFetching
import app.livedata.setResult
import app.livedata.setMapped
import app.livedata.setMappedList
import app.ui.ext.valueOrEmpty
import app.ui.ext.orZero
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import com.ralralor.dca.sdk.model.account.favorite.IsProductFavoriteResponse
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import accordion.DcaAccordionView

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
) : BaseViewModel() {
    /**
     * Product key for the plain load and for the suggestions; productCode prefers the loaded
     * detail's sku over it.
     */
    var sku: String? = null
    /**
     * isUpdate makes refresh load the cart item in place of the product only when itemId is also
     * non-null.
     */
    var isUpdate = false
    var itemId: String? = null
    /**
     * Passed through to getProduct and getSuggestedProducts alongside branchId.
     */
    var withBranchId = true
    var fromDeeplink = false
    var productNote: String? = null
    var isItemTemporary = false
    var branchId: String? = null
    var isQuantityIncreased = false
    /**
     * Stays at one until refresh finds productDetail set and copies its qty.
     */
    var initialQuantity = 1
    var productDetail: ProductDetailPageEntity? = null
    var modifierItems: List<DcaProductDetailContainer.SelectionItem>? = null
    var scheduledDate: String? = null
    var favoriteSku: String? = null
    // A null autoSelect counts as enabled when branches arrive.
    var autoSelect: Boolean? = null
    var isLoading = false
    // In bulk mode an added item keeps the screen open (cartLoadResult) instead of closing it.
    var bulkMode = false
    // The collapsed tag list shows this many tags plus one.
    val addToCartResult = 2
    /**
     * Feeds both totalPrice and the options sent with add and update.
     */
    val selectedItems = mutableListOf<DcaProductDetailContainer.SelectableItem>()
    /**
     * Running sum kept by addModifierPrice and removeModifierPrice; each removal has to match an
     * earlier add for the total to stay right.
     */
    private var modifierPrice = 0.0
    private var branches: Branches? = null

    /**
     * Read once when the view model is built, so a later change of the session currency is not
     * seen here.
     */
    val currency: String = Session.provideCurrency().valueOrEmpty()
    val productCode get() = productDetail?.sku ?: sku
    val brandName get() = productDetail?.brandName
    val deliveryDateText get() = scheduledDate
    val contentState get() = productDetail?.contentTypeTagList
    val favorite get() = productDetail?.let { buildAnalyticsProduct(it) }
    var cartParams: ProductDetailViewEvent? = null
    var adjustEvent: ProductDetailViewEvent? = null

    /**
     * Most calls below post a fetching marker and then the outcome to their own result;
     * addToBasket posts only the outcome.
     */
    val productResult = MutableLiveData<DcaResult<ProductDetailPageEntity>>()
    val suggestionsResult = MutableLiveData<DcaResult<List<DcaSuggestList.ItemEntity>>>()
    val branchesResult = MutableLiveData<DcaResult<Branches>>()
    val addCartResult = MutableLiveData<DcaResult<Cart?>>()
    val cartLoadResult = MutableLiveData<DcaResult<Cart>>()
    val updateCartResult = MutableLiveData<DcaResult<Cart>>()
    val isFavoriteResult = MutableLiveData<DcaResult<IsProductFavoriteResponse>>()
    val addFavoriteResult = MutableLiveData<DcaResult<AddFavoriteProductResponse>>()
    val removeFavoriteResult = MutableLiveData<DcaResult<RemoveFavoriteProductsResponse?>>()
    /**
     * Exposed read-only; refresh casts it back to MutableLiveData to post the earned points.
     */
    val points: LiveData<String> = MutableLiveData()

    /**
     * An update loads the cart item being edited; otherwise the product is loaded by its sku.
     */
    fun refresh() {
        launchInViewModelScopeSupervised {
            isLoading = true
            productResult.setFetching()
            // isUpdate with a null itemId falls back to loading the product.
            if (isUpdate && itemId != null) {
                productResult.setMapped(checkoutManager.getCartItem(itemId), productDetailUpdateMapper)
            } else {
                productResult.setMapped(productManager.getProduct(sku.valueOrEmpty(), branchId, withBranchId), productDetailMapper)
            }
            isLoading = false
            // Runs only when productDetail is already non-null; otherwise initialQuantity keeps
            // its value.
            productDetail?.let { initialQuantity = it.qty }
            (points as MutableLiveData).postValue(productDetail?.earnedLoyaltyPoints.valueOrEmpty())
            // The suggestions are requested after the product call, inside the same launched
            // block, so a slow product load delays them.
            suggestionsResult.setMappedList(productManager.getSuggestedProducts(null, sku, branchId, withBranchId), suggestedProductMapper)
        }
    }

    fun loadBranches() {
        launchInViewModelScopeSupervised {
            branchesResult.setFetching()
            // The result is posted as returned; saveBranches has to be called with the branches
            // before onBranchesLoaded can match any of them.
            branchesResult.setResult(checkoutManager.getBranches(0, 100, branchId))
        }
    }

    fun saveBranches(branches: Branches?) {
        this.branches = branches
    }

    // A branch of the loaded list that matches none selected becomes the selected one.
    fun onBranchesLoaded() {
        // An existing selection is never replaced. For example, branchId "12" and a loaded branch
        // with id 12 give "12" == "12", so that branch becomes selected; with no match the
        // selection stays empty.
        if (checkoutManager.getSelectedBranch() == null) {
            branches?.items?.firstOrNull { it.id.toString() == branchId }?.let { checkoutManager.setSelectedBranch(it) }
        }
    }

    fun enablePreOrder() {
        // Only deliveryTime changes; with no stored delivery information, null is passed on.
        accountManager.setDeliveryInformation(Session.provideDeliveryInformation()?.copy(deliveryTime = "SCHEDULE_LATER"))
    }

    fun saveDeliveryInformation(information: DeliveryInformation?) = accountManager.setDeliveryInformation(information)

    fun setItemBulkMode() {
        // Copies isItemTemporary at call time only, so it has to run after that flag is set.
        bulkMode = isItemTemporary
    }

    fun checkFavoriteStatus() {
        launchInViewModelScopeSupervised {
            isFavoriteResult.setFetching()
            isFavoriteResult.setResult(accountManager.isProductFavorite(productCode))
        }
    }

    fun addToFavorites() {
        launchInViewModelScopeSupervised {
            addFavoriteResult.setFetching()
            addFavoriteResult.setResult(accountManager.addFavoriteProduct(productCode))
        }
    }

    fun removeFromFavorites() {
        launchInViewModelScopeSupervised {
            removeFavoriteResult.setFetching()
            // favoriteSku wins over productCode; with both null, an empty list is sent.
            removeFavoriteResult.setResult(accountManager.removeFavoriteProducts(listOfNotNull(favoriteSku ?: productCode)))
        }
    }

    fun addToBasket(name: String?, quantity: Int, note: String?) {
        // The options and the price are taken before the launch, so selections changed afterwards
        // do not alter this request.
        val options = selectedOptions()
        // For example, price 10, modifierPrice 2 and one selection priced 3 with quantity 2 give
        // 10 + 2 + 6 = 18.
        val amount = totalPrice()
        // With a null productDetail the method returns here and no cart call is made.
        cartParams = buildCartRequest(productDetail ?: return)
        launchInViewModelScopeSupervised {
            val result = checkoutManager.addCartItem(name, productCode, quantity, options, amount, branchId, note, productDetail?.imageUrl)
            if (bulkMode) cartLoadResult.setResult(result) else addCartResult.setResult(result)
        }
    }

    fun updateBasketItem(name: String?, id: String?, quantity: Int, note: String?) {
        launchInViewModelScopeSupervised {
            updateCartResult.setFetching()
            // A non-numeric id or branchId becomes null in the request; selectedOptions is read
            // when the block runs, not when the method is called.
            updateCartResult.setResult(
                checkoutManager.updateCartItems(
                    listOf(UpdateCartItemRequest(name, productCode, id?.toLongOrNull(), quantity, branchId?.toIntOrNull(), selectedOptions(), note))
                )
            )
        }
    }

    fun updateItemNote(id: String?, note: String?) {
        productNote = note
    }

    fun addModifierPrice(price: Double?, item: DcaAccordionView.ItemEntity?) {
        // A null price counts as zero; item plays no part in the sum.
        modifierPrice += price.orZero()
    }

    fun removeModifierPrice(price: Double?, item: DcaAccordionView.ItemEntity?) {
        modifierPrice -= price.orZero()
    }

    // The chosen options count at their own price (the container keeps it as the option's specialPrice), times their quantity
    fun totalPrice(): Double = productDetail?.price.orZero() + modifierPrice +
        selectedItems.sumOf { (it.specialPrice ?: it.price).orZero() * (it.quantity ?: 1) }

    // The product's tags, shown again after a modifier is removed.
    fun deliveryDateText(): List<DcaTagList.TagItem>? = productDetail?.tags

    /**
     * The event's branch prefers the entity's branchId over the screen's, and a non-numeric value
     * becomes null. Delivery type and time come from the session at call time.
     */
    fun buildCartRequest(entity: ProductDetailPageEntity) = ProductDetailViewEvent(
        buildAnalyticsProduct(entity),
        Session.provideStoreViewId(),
        Session.provideWebsiteId(),
        (entity.branchId ?: branchId)?.toIntOrNull(),
        Session.provideDeliveryInformation()?.deliveryType,
        Session.provideDeliveryInformation()?.deliveryTime
    )

    /**
     * Empty strings fill the fields this view model has no value for; the currency falls back to
     * the session currency read at construction.
     */
    private fun buildAnalyticsProduct(entity: ProductDetailPageEntity) = AnalyticsProduct(
        entity.sku.valueOrEmpty(), entity.title.valueOrEmpty(), "", "", entity.brandName.valueOrEmpty(),
        entity.price.orZero(), entity.currency ?: currency, "", entity.qty
    )

    /**
     * attrId and attrVal strings that are not numbers become null in the option; quantity and
     * optionSku pass through unchanged.
     */
    private fun selectedOptions() = selectedItems.map { ProductItemOption(it.name, it.attrId?.toLongOrNull(), it.attrVal?.toLongOrNull(), it.quantity, it.optionSku) }
}
