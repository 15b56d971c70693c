/*
 * Holds the state of a promotion detail screen: a promotion is picked by key through the cart
 * service, and its type (coupon, loyalty, bundle) decides which cart calls follow. Each action
 * launches a coroutine that marks one result holder as fetching, awaits a cart-service call and
 * posts the outcome, which the screen reads through read-only LiveData views. For bundle
 * promotions, item updates go to the product service first, which gates them and supplies the
 * batch sent as one multi-item cart update. selectPromotion should run first, since the
 * type-dependent actions and the suggestion lists read promotion and give nothing or a failure
 * while it is null.
 */
package app.suggest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.CartService
import app.account.api.ProductService
import app.base2.BaseViewModel
import app.checkout5.PromotionType
import app.delivery.UpdateItemEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import app.livedata.LiveDataResults
import app.livedata.SingleEventLiveData
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScope
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.AddCoupon
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItemOption
import com.ralralor.dca.sdk.model.checkout.LoyaltyReward
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.sdk.model.checkout.UseStoreCredit
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest
import com.ralralor.dca.uipack.components.list.horizontal.category.DcaHorizontalCategoryList
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList.ItemEntity
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * suggestedProductMapper turns promotion and bundle products into list entries for
 * bundleSuggestions and promotionSuggestions.
 */
class PromotionDetailViewModel(
	private val checkoutManager: CartService,
	private val productManager: ProductService,
	private val suggestedProductMapper: Mapper<Product, ItemEntity>
) : BaseViewModel() {

	private val promotionsResult = MutableLiveData<DcaResult<List<PromotionExpose>>>()
	private val couponResult = MutableLiveData<DcaResult<AddCoupon>>()
	private val cartTotalsResult = SingleEventLiveData<DcaResult<Totals>>()
	private val storeCreditResult = SingleEventLiveData<DcaResult<UseStoreCredit>>()
	private val comoResult = SingleEventLiveData<DcaResult<Cart>>()
	private val cartUpdateResult = SingleEventLiveData<DcaResult<Cart>>()
	private val couponCartResult = MutableLiveData<DcaResult<Cart>>()
	private val multiItemCartResult = MutableLiveData<DcaResult<Cart>>()
	private val loyaltyResult = SingleEventLiveData<DcaResult<LoyaltyReward>>()
	private val loyaltyRemoveResult = SingleEventLiveData<DcaResult<LoyaltyReward>>()
	/**
	 * Removals post to cartUpdateResult and quantity edits to couponCartResult; both views are
	 * LiveData even though one is named Flow.
	 */
	val cartResultLive: LiveData<DcaResult<Cart>> = cartUpdateResult
	val cartResultFlow: LiveData<DcaResult<Cart>> = couponCartResult
	/**
	 * Built with default MutableSharedFlow settings (no replay, no buffer), so an item emitted
	 * while nothing collects is dropped.
	 */
	val quantityFlow = MutableSharedFlow<UpdateItemEntity>()

	var promotion: PromotionExpose? = null
		private set

	private var lastSku: String? = null

	var qtyIncrease: Boolean? = null
		private set

	var selectedItem: ItemEntity? = null
		private set

	/**
	 * Read by updateCartItem to find the cart item id; the map is filled outside this class, and a
	 * sku with no entry makes that update fail.
	 */
	val skuToCartItemId = mutableMapOf<String?, Long?>()
	/**
	 * Source for getItemOptions, keyed by sku.
	 */
	val optionsBySku = mutableMapOf<String?, List<CartItemOption>?>()

	/**
	 * Within this class only addBundleProducts adds here, and nothing here takes items out.
	 */
	val pendingBundleProducts = ConcurrentLinkedQueue<Product>()

	private fun deleteCoupon() = launchInViewModelScope {
		// The coupon is removed and the new totals go to cartTotalsResult.
		val setFetching = LiveDataResults.setFetching(cartTotalsResult)
		val result = checkoutManager.refreshTotals()
		LiveDataResults.setResult(setFetching, result)
	}

	/**
	 * Bundle products not in the cart whose hasOptions is not true; addAllPromotionProducts adds
	 * these directly.
	 */
	private val productsWithoutOptions: List<Product>?
		get() = getProductsFilteredByOptions(false)

	// Bundle products not yet in the cart, optionally narrowed to those with or without options
	private fun getProductsFilteredByOptions(
		hasOptions: Boolean? = null
	): List<Product>? {
		// A missing cart or bundle list gives null, not an empty list, so updateCartCount then
		// passes a null size.
		val cartItems = cart?.items ?: return null
		val bundleSet = bundleProductSet ?: return null
		return bundleSet
			.filter { product ->
				val cartHas = cartItems.any { it.sku == product.sku }
				// A null hasOptions counts as no options: a product with hasOptions null that is
				// not in the cart is kept by false and dropped by true.
				val productHas = product.hasOptions == true
				when (hasOptions) {
					true -> !cartHas && productHas
					false -> !cartHas && !productHas
					null -> !cartHas
				}
			}
	}

	/**
	 * Only bundle promotions report a count, namely bundle products not yet in the cart; with 3
	 * bundle products and 1 already in the cart it sends 2.
	 */
	private fun updateCartCount() {
		if (isBundlePromotion) {
			val filtered = getProductsFilteredByOptions()
			productManager.setResultCount(filtered?.size)
		}
	}

	fun selectPromotion(promotionKey: Int?) {
		promotion = checkoutManager.getPromotion(promotionKey)
		// Run right after selection so the product service gets the count for the newly chosen
		// promotion.
		updateCartCount()
	}

	private fun dispatchByPromotionType(
		onCoupon: () -> Unit,
		onComo: () -> Unit
	) {
		// Any other type, or a null promotion, runs neither callback.
		when (promotion?.type) {
			PromotionType.COUPON.code -> onCoupon()
			PromotionType.COMO.code -> onComo()
		}
	}

	/**
	 * Asks the product service on every read, so each access can return a fresh list.
	 */
	private val updateCartItemRequests: List<UpdateCartItemRequest>?
		get() = productManager.getCartItemUpdates()

	fun findSuggestionBySku(item: List<ItemEntity>?, sku: String?) =
		item?.find { it.sku == sku }

	private fun addComoPromotion() = launchInViewModelScope {
		val promotionKeys = promotion?.key
		// A missing or empty key fails without calling the service.
		if (promotionKeys.isNullOrEmpty()) {
			LiveDataResults.setResult(couponResult, DcaResult.Fail(errorMapper.createUnknownError()))
			return@launchInViewModelScope
		}
		val setFetching = LiveDataResults.setFetching(loyaltyResult)
		// The single key is wrapped in a list for the service call.
		val result = checkoutManager.applyDiscountAndReward(listOf(promotionKeys))
		LiveDataResults.setResult(setFetching, result)
	}

	private fun removeComoPromotion() = launchInViewModelScope {
		val setFetching = LiveDataResults.setFetching(loyaltyRemoveResult)
		val result = checkoutManager.removeDiscountAndReward(
			listOfNotNull(promotion?.key)
		)
		LiveDataResults.setResult(setFetching, result)
	}

	fun setStoreCredit(useStoreCredit: Boolean) = launchInViewModelScope {
		val setFetching = LiveDataResults.setFetching(storeCreditResult)
		val result = checkoutManager.setUseStoreCredit(useStoreCredit)
		LiveDataResults.setResult(setFetching, result)
	}

	fun addCoupon() = launchInViewModelScope {

		val couponCode = promotion?.coupon?.code

		// A missing or empty code fails before any network call.
		if (couponCode.isNullOrEmpty()) {
			LiveDataResults.setResult(couponResult, DcaResult.Fail(errorMapper.createUnknownError()))
			return@launchInViewModelScope
		}

		val setFetching = LiveDataResults.setFetching(couponResult)
		val result = checkoutManager.applyCoupon(couponCode)
		LiveDataResults.setResult(setFetching, result)
	}

	fun addProduct(
		name: String?,
		sku: String?,
		quantity: Int?,
		options: List<ProductItemOption> = emptyList(),
		salesPrice: Double?,
		notSelectedOptionCategory: String? = null,
		productNote: String? = null
	) {
		launchInViewModelScope {
			// Recorded before validation, so the sku is kept even when the add then fails.
			setLastSku(sku)
			// Name, sku, quantity and price are required; options and note may be empty or null.
			if (sku.isNullOrEmpty() || quantity == null || salesPrice == null || name.isNullOrEmpty()) {
				LiveDataResults.setResult(comoResult, DcaResult.Fail(errorMapper.createUnknownError()))
				return@launchInViewModelScope
			}

			val setFetching = LiveDataResults.setFetching(comoResult)
			val result = checkoutManager.addCartItem(
				name, sku, quantity, options, salesPrice,
				productNote = productNote
			)
			LiveDataResults.setResult(setFetching, result)
		}
	}

	/**
	 * toSet drops equal duplicates and keeps first-seen order before mapping.
	 */
	val bundleSuggestions: List<ItemEntity>? get() = bundleProductSet?.map { suggestedProductMapper.apply(it) }

	val promotionSuggestions: List<ItemEntity>? get() = promotionProductSet?.map { suggestedProductMapper.apply(it) }

	private val bundleProductSet: Set<Product>? get() = promotion?.bundleProducts?.toSet()

	private val promotionProductSet: Set<Product>? get() = promotion?.products?.toSet()

	fun updateCartItem(name: String?, sku: String?, quantity: Int?, options: List<ProductItemOption>?) =
		launchInViewModelScope {
			// The cart item id comes from skuToCartItemId; a sku with no mapping fails like a
			// missing field.
			val id = skuToCartItemId[sku]
			if (sku.isNullOrEmpty() || quantity == null || id == null || name.isNullOrEmpty()) {
				LiveDataResults.setResult(couponCartResult, DcaResult.Fail(errorMapper.createUnknownError()))
				return@launchInViewModelScope
			}
			val setFetching = LiveDataResults.setFetching(couponCartResult)
			val result = checkoutManager.updateCartItem(name, sku, id, quantity, options, productNote = null)
			LiveDataResults.setResult(setFetching, result)
		}


	fun removeCartItem(sku: String?, suggestCategory: String?) =
		launchInViewModelScope {
			if (sku.isNullOrEmpty()) {
				LiveDataResults.setResult(cartUpdateResult, DcaResult.Fail(errorMapper.createUnknownError()))
				return@launchInViewModelScope
			}
			val setFetching = LiveDataResults.setFetching(cartUpdateResult)
			// Removal is a quantity of 0 through setCartItemQuantity, and a null category becomes
			// an empty string.
			val result = checkoutManager.setCartItemQuantity(sku, 0, suggestCategory.orEmpty())
			LiveDataResults.setResult(setFetching, result)
		}

	fun addAllPromotionProducts() {
		productsWithoutOptions?.forEach {
			// Each product goes in with quantity 1, its Int id widened to Long.
			addOrUpdateCartItem(it.name, it.sku, it.id?.toLong(), 1)
		}
	}

	fun addOrUpdateCartItem(
		name: String?, sku: String?, id: Long?, quantity: Int, options: List<ProductItemOption>? = null,
		productNote: String? = null
	) {
		// canUpdateCartItem is always called with the request, while isBundlePromotion is checked
		// only after it returns true; for a non-bundle promotion the request still reaches the
		// product service but nothing is sent to the cart.
		if (productManager.canUpdateCartItem(
				UpdateCartItemRequest(
					name,
					sku,
					id,
					quantity,
					checkoutManager.getSelectedBranch()?.id,
					options ?: emptyList(),
					productNote
				)
			) && isBundlePromotion
		) addMultipleItemsToCart()
	}

	private fun addMultipleItemsToCart() = launchInViewModelScope {
		// A null or empty batch fails without calling updateCartItems.
		if (updateCartItemRequests.isNullOrEmpty()) {
			LiveDataResults.setResult(multiItemCartResult, DcaResult.Fail(errorMapper.createUnknownError()))
			return@launchInViewModelScope
		}
		val setFetching = LiveDataResults.setFetching(multiItemCartResult)
		val result = checkoutManager.updateCartItems(updateCartItemRequests!!)
		LiveDataResults.setResult(setFetching, result)
	}

	fun getItemOptions(s: ItemEntity?) =
		optionsBySku[s?.sku]?.map {
			ProductItemOption(
				it.value?.split(" ")?.firstOrNull(),
				it.attrId,
				it.attrVal,
				it.quantity,
				it.optionSku
			)
		}

	/**
	 * Both parameters default to null, so a call with no arguments clears the selection.
	 */
	fun setSelectedItem(item: ItemEntity? = null, isQtyIncrease: Boolean? = null) =
		let {
			selectedItem = item
			qtyIncrease = isQtyIncrease
		}

	/**
	 * Coupons go to addCoupon and loyalty (COMO) promotions to addComoPromotion.
	 */
	fun onAddComoOrCoupon() = dispatchByPromotionType({ addCoupon() }, { addComoPromotion() })

	fun onRemoveComoOrCoupon() = dispatchByPromotionType({ deleteCoupon() }, { removeComoPromotion() })

	fun addBundleProducts() {
		// Passing true keeps only bundle products with options that are not in the cart.
		val products = getProductsFilteredByOptions(true)
		if (isBundlePromotion && products != null) pendingBundleProducts.addAll(products)
	}

	fun syncBundleCart() {
		// Only bundle promotions reset the product service search.
		if (isBundlePromotion) productManager.resetSearch()
	}

	fun setLastSku(sku: String?) = let { lastSku = sku }

	fun setQuantityFlow(item: UpdateItemEntity) =
		launchInViewModelScope { quantityFlow.emit(item) }

	val promotionsLive: LiveData<DcaResult<List<PromotionExpose>>> get() = promotionsResult

	val couponResultLive: LiveData<DcaResult<AddCoupon>> get() = couponResult

	val totalsLive: LiveData<DcaResult<Totals>> get() = cartTotalsResult

	val storeCreditLive: LiveData<DcaResult<UseStoreCredit>> get() = storeCreditResult

	val comoResultLive: LiveData<DcaResult<Cart>> get() = comoResult

	/**
	 * This view carries removal results, while loyaltyLive carries add results.
	 */
	val loyaltyResultLive: LiveData<DcaResult<LoyaltyReward>> get() = loyaltyRemoveResult

	val loyaltyLive: LiveData<DcaResult<LoyaltyReward>> get() = loyaltyResult

	/**
	 * These getters delegate on every read, so they reflect the services' current state.
	 */
	val selectedOptions get() = productManager.getProductOptions()

	val cart get() = checkoutManager.getCurrentCart()

	/**
	 * categoryUrl is the category id as text, and the nested fields are left null.
	 */
	val categories
		get() = promotion?.categories?.map {
			DcaHorizontalCategoryList.CategoryItem(
				id = it.id,
				name = it.name,
				description = it.description,
				imageUrl = it.image,
				nestedImages = null,
				nestedProducts = null,
				categoryUrl = it.id.toString(),
				productCount = it.productCount
			)
		}

	val cartFlow get() = checkoutManager.observeCheckoutState()

	/**
	 * False while no promotion is selected.
	 */
	val isBundlePromotion: Boolean
		get() = isPromotionType(PromotionType.BUNDLE.code)

	val hasStoreCredit get() = checkoutManager.isGiftOrder()

	val cartTotalsLive: LiveData<DcaResult<Cart>> get() = multiItemCartResult

	val cartSkus: Set<String> get() = checkoutManager.getSkus()

	/**
	 * A null promotion compares null with the type string, so the result is false.
	 */
	fun isPromotionType(type: String) = promotion?.type == type

	/**
	 * The only writer of promotionsResult, shown through promotionsLive.
	 */
	fun loadPromotions() = launchInViewModelScope {
		val setFetching = LiveDataResults.setFetching(promotionsResult)
		val result = checkoutManager.getPromotions()
		LiveDataResults.setResult(setFetching, result)
	}
}
