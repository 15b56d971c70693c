package com.ralralor.dca.sdk.feature.product.pdp

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.AvailabilityStatus
import app.delivery.ProductDetailPageEntity
import app.productdetail.ProductDetailViewModel
import app.ui.binding2.ProductDetailBinding
import app.ui.ext.PriceFormatter
import app.ui.ext.makeSnackbarFromText
import app.ui.ext.showError
import app.ui.ext2.getErrorMessage
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicatorAction
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.madeToOrder.DcaMadeToOrderBottomSheet
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.promotions.DcaPromotionView
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * The product detail page: loads the product (or the cart item being edited), binds it, and adds
 * it to the basket or updates the basket item. Each result is handled by its *Handler class.
 */
abstract class BaseProductDetailFragment : DcaBaseFragment<ProductDetailBinding>(), ActionListener,
    LocationPickerDialogFragment.OrderRequestBuilder {

    val viewModel: ProductDetailViewModel by viewModel()

    /** Receives the favourite state of the page. */
    var favoriteListener: ((Boolean) -> Unit)? = null

    /** The host activity's result and close calls; null once detached. */
    val callbacks: Callbacks? get() = activity?.let { Callbacks(it) }

    inner class Callbacks(private val host: Activity) {
        fun setResult(code: Int) = host.setResult(code)

        // The product that was added, read by the screen that opened this one.
        fun setResultDefaults() = host.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("product_sku", viewModel.productCode)
            putExtra("product_name", viewModel.productDetail?.title)
            putExtra("branch-id", viewModel.branchId)
            putExtra("product_quantity", binding.basketIndicator.dcaQuantity)
            putExtra("product_price", viewModel.totalPrice())
            putExtra("product-note", viewModel.productNote)
            putExtra("product_customizable_is_in_cart", true)
        })

        fun setResultCode() = host.setResult(Activity.RESULT_OK)

        fun finish() = host.finish()
    }

    fun accountSession() = tracker

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        ProductDetailBinding.inflateAttached(inflater, container, attachToRoot)

    abstract fun observeProductState()

    abstract fun setupBottomSheetListeners()

    override fun setupViews() {
        setupBottomSheetListeners()
        binding.productDetailContainer.setOnSingleModifierGroupBasedPriceListener(PriceFilterHandler(this))
        binding.productDetailContainer.setUnSelectedSingleItemListener(FilterChangeHandler(this))
        // The options chosen in the container are the ones the basket request sends, and the price counts them.
        binding.productDetailContainer.setOnSelectedItemsChangeListener { viewModel.selectedItems.apply { clear(); addAll(it) }; updateTotals() }
        binding.emptyState.setOnClickListener { viewModel.refresh() }
    }

    override fun observeData() {
        viewModel.productResult.observe(viewLifecycleOwner, ProductDataResultHandler(null, true, this, false, this))
        viewModel.suggestionsResult.observe(viewLifecycleOwner, SuggestionsHandler(null, false, this, true, this))
        viewModel.branchesResult.observe(viewLifecycleOwner, BranchesResultHandler(null, true, this, false, this))
        viewModel.addCartResult.observe(viewLifecycleOwner, CartResultHandler(null, true, this, false, this))
        viewModel.cartLoadResult.observe(viewLifecycleOwner, CartLoadResultHandler(null, true, this, false, this))
        viewModel.updateCartResult.observe(viewLifecycleOwner, CartUpdateResultHandler(null, true, this, false, this))
        viewModel.isFavoriteResult.observe(viewLifecycleOwner, IsFavoriteResultHandler(null, false, this, true, this))
        viewModel.addFavoriteResult.observe(viewLifecycleOwner, AddFavoriteResultHandler(null, true, this, false, this))
        viewModel.removeFavoriteResult.observe(viewLifecycleOwner, FavoriteRemoveHandler(null, true, this, false, this))
        viewModel.points.observe(viewLifecycleOwner, PointsTextBinder(binding, this))
        observeProductState()
    }

    // The branches come first when the product is priced per branch.
    override fun loadData() {
        if (viewModel.withBranchId) viewModel.loadBranches() else viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        onResumeRefresh()
    }

    open fun onResumeRefresh() {}

    /** Lays out the page for the product once the branch is known. */
    open fun setupLayout() = viewModel.refresh()

    fun forwardBranchChanged() = viewModel.refresh()

    fun forwardFavoriteReset() {
        favoriteListener?.invoke(false)
    }

    fun forwardCartTracking(bulkMode: Boolean) {
        if (!bulkMode) viewModel.cartParams?.let { tracker.setCallback(it) }
    }

    fun forwardError(error: DcaError) {
        binding.root.makeSnackbarFromText(requireContext().getErrorMessage(error)).showError()
    }

    fun forwardTimeBasedPromotion(entity: DcaTimeBasedPromotionView.Entity?) = binding.timeBasedPromotion.setup(entity)

    fun forwardPromotion(entity: DcaPromotionView.Entity?) = binding.promotionView.setup(entity)

    fun forwardSuggestions(suggestions: List<DcaSuggestList.ItemEntity>?) = binding.suggestList.setup(suggestions, null)

    fun forwardBind(entity: ProductDetailPageEntity?) {
        if (entity == null) return
        binding.titleText.text = entity.title
        binding.subtitleText.text = entity.description
        binding.videoImageSlider.setup(entity.gallery, null)
        binding.productDetailContainer.setup(entity.selections, null)
        binding.noteView.dcaText = viewModel.productNote ?: entity.productNote
        binding.basketIndicator.dcaQuantity = entity.qty
        // The button adds the product (a pre-order when the branch takes one) or updates the basket line being edited
        binding.basketIndicator.dcaButtonTextState = when {
            viewModel.isUpdate -> DcaBasketIndicatorAction.ButtonTextState.UPDATE
            entity.availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code -> DcaBasketIndicatorAction.ButtonTextState.PREORDER
            else -> DcaBasketIndicatorAction.ButtonTextState.ADD
        }
        setupTags(entity.tags)
        // The tags' limit badge expands them, the collapse badge folds them back
        val tagClick = TagClickHandler(entity, binding.tagList, this)
        binding.tagList.onTagItemClickListener = { position, tag -> tagClick(position, tag as? DcaTagList.TagItem) }
        updateTotals()
    }

    fun setupTags(state: List<DcaTagList.TagItem>?) = binding.tagList.bind(state)

    // The price with the chosen options, on the page and, times the quantity, on the basket button
    fun updateTotals() {
        binding.priceText.text = PriceFormatter.formatPrice(viewModel.totalPrice(), viewModel.currency)
        binding.basketIndicator.dcaPrice = viewModel.totalPrice()
        binding.basketIndicator.dcaCurrency = viewModel.currency
    }

    fun onAddToBasket() = viewModel.addToBasket(binding.titleText.text.toString(), binding.basketIndicator.dcaQuantity, binding.noteView.dcaText?.toString())

    // A pre-order needs a scheduled time: without one the location picker asks for it first.
    fun checkoutOrAddToBasket() {
        if (Session.provideDeliveryInformation()?.deliveryDate == null) {
            LocationPickerDialogFragment.show(fragmentManager = childFragmentManager, entity = LocationPickerDialogFragment.Entity(Session.provideDeliveryInformation()?.deliveryType, null))
        } else onAddToBasket()
    }

    fun onDeliveryChanged(date: Date?, type: DcaChooseType.ItemEntity?, time: DcaChooseType.ItemEntity?) {
        viewModel.saveDeliveryInformation(DeliveryInformation(date, type?.id, time?.id))
        viewModel.refresh()
    }

    fun collapseIfExpanded() = binding.motionLayout.transitionToStart()

    fun showZalsaRa() = DcaMadeToOrderBottomSheet.show(manager = childFragmentManager, entity = null)

    fun finishWithCancel() {
        callbacks?.setResult(Activity.RESULT_CANCELED)
        callbacks?.finish()
    }
}
