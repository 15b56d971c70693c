/*
 * Shows one promotion in a bottom sheet that opens fully expanded and cannot be dragged, and lets
 * the user apply or remove the promotion, add its suggested products to the cart, or pick a
 * category. The Entity passed as an argument supplies the promotion id. onViewReady selects that
 * id in PromotionDetailViewModel and binds the image, lists, title and button, in that order. The
 * coupon and loyalty state methods set buttonAction, and the primary button acts on it. Observers
 * started in onViewCreated turn view-model results into quantity resyncs, snackbars or dismissal,
 * and bundle promotions open product detail screens one pending product per activity result.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.dca.framework.base.Trackable as BaseView
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import com.ralralor.dca.uipack.components.button.DcaButton
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import app.ui.binding2.CategoryScreenBinding
import app.dca.model.BaseEntity
import extensions.applyStrokeColor
import app.ui.ext.defaultColor
import app.ui.ext.gone
import app.ui.ext.makeSnackbarFromResource as makeSnackbar
import app.ui.ext.resolveColor
import app.ui.ext.setBackgroundColorAndReset
import app.ui.ext.setHalfOpacity
import app.ui.ext.showError
import app.ui.ext.visible
import app.ui.ext.setVisibleOrGone as visibleOrGone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import livedata.observeResource
import app.navigation.NavigationHandler
import app.extensions.intOrZero
import numbers.toSafeInt
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import app.checkout5.PromotionType
import app.checkout5.RedeemStatus
import app.base.RouterActivity
import app.R
import app.R as UiR
import app.delivery.UpdateItemEntity
import app.suggest.PromotionDetailViewModel

/**
 * Answers from the store-credit discard sheet arrive through the ActionListener implementation,
 * and outcomes leave through the Listener type parameter.
 */
open class PromotionDetailFragment :
    DcaBaseBottomSheetFragment<CategoryScreenBinding, PromotionDetailFragment.Listener>(), ActionListener {

    internal val viewModel: PromotionDetailViewModel by viewModel()

    /**
     * Read from the arguments in onCreate, and stays null when there are no arguments. With a null
     * entity no promotion id is selected, the primary button stays hidden because isButtonVisible
     * == true fails, and the default placeholder image is used.
     */
    private var entity: Entity? = null

    /**
     * Starts as APPLY. Only updateCouponState and updateComoState change it, and the primary
     * button's click listener and onButtonClick read it.
     */
    private var buttonActionReference: AtomicReference<ButtonAction> = AtomicReference(ButtonAction.APPLY)

    private var buttonAction: ButtonAction
        get() = buttonActionReference.get()
        set(value) {
            buttonActionReference.set(value)
        }

    /**
     * Stays null unless the host activity is a RouterActivity. In that case navigateToPdp does
     * nothing and no product detail screen opens.
     */
    private var navigationHandler: NavigationHandler? = null

    /**
     * Registered as a field initializer, so registration happens before the fragment is created,
     * as the Activity Result API requires. Every product detail screen opened by navigateToPdp
     * reports back through handleActivityResult.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ) = CategoryScreenBinding.inflate(inflater, container, attachToRoot)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity
        navigationHandler = if (activity is RouterActivity<*>) {
            activity.navigator
        } else {
            null
        }

        arguments?.let {
            // The key must match the one used in show(). From API 33 the typed overload is used,
            // and older versions fall back to the deprecated untyped call.
            entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("item_entity", Entity::class.java)
            } else {
                @Suppress("DEPRECATION") it.getParcelable("item_entity")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    @SuppressLint("RestrictedApi", "VisibleForTests")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di: DialogInterface -> expandBottomSheet(dialog, di) }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal, including those after a category pick or a promotion action, calls
        // setSelectedItem with no arguments. This is the counterpart of the call applyCartChange
        // makes with an item.
        viewModel.setSelectedItem()
    }

    /**
     * Must run after the view exists, because each observer uses viewLifecycleOwner or
     * binding.progress. cartResultLive and cartResultFlow are each observed twice, so one result
     * triggers both handlers registered for that source.
     */
    fun observeData() {
        observeAddToCartState()
        observeCartUpdateState()
        observeUpdateItemState()
        observeQuantityFlow()
        observeApplyPromotionState()
        observeRemovePromotionState()
        observeStoreCreditState()
        observeCartItemState()
        observePromotionState()
        observeOptionsState()
        observeBundleState()
        observeRemoveFromCartState()
    }

    override fun onViewReady() {
        super.onViewReady()

        // The promotion must be selected first, because every bind step that follows reads
        // viewModel.promotion. bindPromotionImage runs before bindPromotionExpose, so for OFFER
        // promotions the button hidden in bindPromotionExpose stays hidden even when
        // bindPromotionImage made it visible.
        applyPromotionId(entity)
        bindPromotionImage()
        updateSuggestionLists()
        setupCategoryList()
        bindPromotionExpose()
        setupSuggestionList()
        setupPrimaryButton()
        setupCloseButton()

        // The sheet stays open on this load's result; observePromotionState closes it once a
        // loyalty promotion is applied, as a coupon's result closes it through onButtonClick.
        viewModel.loadPromotions()
    }

    /**
     * Only the positive answer of the discard sheet shown by showDiscardDialog turns store credit
     * off. A negative answer or a cancel leaves everything as it is.
     */
    override fun onActionSelected(tag: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
        if (button == DcaBaseBottomSheetFragment.Action.POSITIVE) {
            viewModel.setStoreCredit(false)
        }
    }

    override fun onCancelled(tag: CharSequence?) {}

    private fun setupCloseButton() {
        binding.decorator.setOnClickListener {
            dismiss()
        }
    }

    private fun setupPrimaryButton() {
        binding.button.setOnClickListener {
            // CONTINUE only closes the sheet. APPLY and REMOVE ask the view model, and its coupon,
            // totals or loyalty results then close the sheet through the observers.
            when (buttonAction) {
                ButtonAction.APPLY -> viewModel.onAddComoOrCoupon()
                ButtonAction.REMOVE -> viewModel.onRemoveComoOrCoupon()
                ButtonAction.CONTINUE -> dismiss()
            }
        }
    }

    open fun applyPromotionId(entity: Entity?) {
        viewModel.selectPromotion(entity?.promotionId)
    }

    /**
     * Reports the current buttonAction before dismissing, so the listener sees the action as it
     * was at the time of the click. Both coupon and totals results call it without a coupon code.
     */
    internal fun onButtonClick(couponCode: String? = null) {
        listener?.onPromotionAction(buttonAction, couponCode)
        dismiss()
    }

    private fun setupSuggestionList() {
        binding.suggestList.run {
            onButtonClickListener = { state ->
                when (state) {
                    DcaSuggestList.ButtonState.ADD_TO_CART -> {
                        // Queues the promotion's and the bundle's products, then opens the first
                        // pending product. Each later activity result continues the chain through
                        // navigateNext.
                        viewModel.addAllPromotionProducts(); viewModel.addBundleProducts()
                        navigateNext()
                    }
                    else -> Unit
                }

            }

            // cartSkus is read once per click, and it decides whether a quantity change only
            // updates the row and jumps to the cart tab, or is sent to the view model.
            onListItemClickListener = { id, item ->

                val selectedItems = viewModel.cartSkus

                when (id) {
                    UiR.id.product_suggest_item_view -> {

                        // A product without options is added straight away with quantity 1 and its
                        // list price. A product with options, or a null item, opens the product
                        // detail screen so that options can be chosen.
                        if (item != null && item.hasOptions == false) {
                            viewModel.addProduct(
                                item.title,
                                item.sku,
                                1,
                                salesPrice = item.price
                            )
                        } else {
                            navigateToPdp(item?.sku, item?.id)
                        }

                    }
                    UiR.id.decrease_button -> {
                        if (selectedItems.contains(item?.sku)) {
                            // For example, quantity 3 becomes 2 and the sheet closes onto the cart
                            // tab. Outside the cart, the decrease is sent with isNew set to true.
                            item?.quantity = (item?.quantity)?.minus(1)
                            refreshCartItem(item)
                        } else {
                            item?.quantity = (item?.quantity)?.minus(1)
                            applyCartChange(item, true)
                        }

                    }
                    UiR.id.increase_button -> {

                        if (selectedItems.contains(item?.sku)) {
                            item?.quantity = (item?.quantity)?.plus(1)
                            refreshCartItem(item)
                        } else {
                            // For example, a suggestion at quantity 0 or null that is not in the
                            // cart is added with quantity 1, using any cart item id recorded for
                            // its sku. At quantity 2 it becomes 3 and is sent as an update with
                            // isNew set to false.
                            if (item?.quantity.intOrZero() <= 0) {
                                viewModel.addOrUpdateCartItem(item?.title, item?.sku, viewModel.skuToCartItemId[item?.sku], quantity = 1)
                            } else {
                                item?.quantity = (item?.quantity)?.plus(1)
                                applyCartChange(item, false)
                            }

                        }
                    }
                    else -> navigateToPdp(item?.sku, item?.id)
                }
            }
        }
    }

    /**
     * Options are looked up only for items with hasOptions true. The item is stored as selected
     * before the quantity is pushed, so handlePendingSuggestItem and observeRemoveFromCartState
     * can find it when results come back.
     */
    private fun applyCartChange(item: DcaSuggestList.ItemEntity?, isNew: Boolean) {
        val options =
            if (item != null && item.hasOptions == true) viewModel.getItemOptions(item) else null
        viewModel.setSelectedItem(item, isNew)
        viewModel.setQuantityFlow(
           UpdateItemEntity(item?.quantity, options, item)
        )
    }

    private fun refreshCartItem(item: DcaSuggestList.ItemEntity?) {
        binding.suggestList.updateItem(item)
        (activity as HomeActivity).navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
        dismiss()
    }

    private fun bindPromotionImage() {
        val promotion = viewModel.promotion
        // The button is shown only when the entity allows it and the promotion is a coupon, an
        // offer or a loyalty type. For example, a COUPON with isButtonVisible false keeps the
        // button gone.
        val shouldShowButton =
            viewModel.isPromotionType(PromotionType.COUPON.code) || viewModel.isPromotionType(PromotionType.OFFER.code)
                    || viewModel.isPromotionType(
                PromotionType.COMO.code
            )
        binding.run {
            val hasDescription = !promotion?.description.isNullOrEmpty()
            caption.visibleOrGone(hasDescription)
            if (hasDescription) {
                caption.text = promotion?.description
            }
            button.visibleOrGone(entity?.isButtonVisible == true && shouldShowButton)
            subtitle.visibleOrGone(viewModel.isPromotionType(PromotionType.OFFER.code))
            val placeHolderImage = entity?.placeHolderImage ?: UiR.drawable.ic_placeholder
            if (promotion?.type == PromotionType.COMO.code) {
                image.loadImage(
                    promotion.image,
                    builder = { placeholder(placeHolderImage) }
                )
            } else {
                image.loadImage(
                    promotion?.image,
                    builder = { placeholder(placeHolderImage) }
                )
            }
        }
    }

    /**
     * Runs only for RESULT_OK. With no data, sku and name are null and isAlreadyInCart is null,
     * which is not false, so a catalog promotion resyncs and shows the already-in-cart snackbar.
     * Missing quantity falls back to 1 and missing price to 0.0.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val sku = result.data?.getStringExtra("product_sku")
            val skuName = result.data?.getStringExtra("product_name")
            val quantity = result.data?.getIntExtra("product_quantity", 1)
            val price = result.data?.getDoubleExtra("product_price", 0.0)
            val options = viewModel.selectedOptions.orEmpty()
            val note = result.data?.getStringExtra("product-note")
            val isAlreadyInCart =
                result.data?.getBooleanExtra("product_customizable_is_in_cart", false)
            // Only catalog promotions add the product here when it is not yet in the cart. The
            // addOrUpdateCartItem call below still runs for every promotion type.
            if (viewModel.isPromotionType(PromotionType.CATALOG.code)) {
                if (isAlreadyInCart == false) {
                    viewModel.addProduct(skuName, sku, quantity, options, price, productNote = note)
                } else {
                    syncCartQuantities()
                    showSnackBar(R.string.product_already_in_cart)
                }
            }
            viewModel.addOrUpdateCartItem(skuName, sku, null, quantity = quantity ?: 1, options = options, productNote = note)
            navigateNext()
        }
    }

    /**
     * poll removes the head of pendingBundleProducts and yields null once it is empty, which ends
     * the chain of product screens. Non-bundle promotions never open one here.
     */
    private fun navigateNext() {
        if (viewModel.isBundlePromotion) {
            viewModel.pendingBundleProducts?.poll()?.let {
                navigateToPdp(it.sku)
            }
        }
    }

    /**
     * isItemTemporary follows isBundlePromotion. The handler builds the intent, and the launcher
     * starts it so that the result comes back through handleActivityResult.
     */
    private fun navigateToPdp(sku: String?, itemId: String? = null) {
        navigationHandler?.openProductDetail(
            sku = sku,
            id = itemId,
            isItemTemporary = viewModel.isBundlePromotion
        ) { intent -> activityLauncher.launch(intent) }
    }

    private fun showSnackBar(messageId: Int) {
        binding.snackbarHost.makeSnackbar(messageId).showError()
    }

    /**
     * The parent fragment must implement Trackable, or the cast throws. The same cast holds for
     * every observer here. A loyalty add result resyncs quantities and opens the next pending
     * bundle product.
     */
    private fun observeAddToCartState() {
        viewModel.comoResultLive.observeResource(
            viewLifecycleOwner, binding.progress, false, parentFragment as BaseView, false
        ) {
            syncCartQuantities()
            navigateNext()
        }
    }

    /**
     * A coupon apply result reports through onButtonClick and closes the sheet.
     */
    private fun observeApplyPromotionState() {
        viewModel.couponResultLive.observeResource(
            viewLifecycleOwner, null, false, parentFragment as BaseView, false
        ) {
            onButtonClick()
        }
    }

    /**
     * A cart totals result marks the selected suggestion as pending, with quantity 1 and no add
     * button.
     */
    private fun observeBundleState() {
        viewModel.cartTotalsLive.observeResource(
            viewLifecycleOwner, binding.progress, false, parentFragment as BaseView, false
        ) {
            handlePendingSuggestItem()
        }
    }

    /**
     * distinctUntilChanged skips repeated equal carts, and flowWithLifecycle stops collecting
     * below STARTED. collectLatest drops a sync that is still running when a newer cart arrives.
     */
    private fun observeCartItemState() {
        lifecycleScope.launch {
            viewModel.cartFlow.distinctUntilChanged()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    syncCartQuantities()
                }
        }
    }

    /**
     * The same cartResultLive also drives observeRemoveFromCartState.
     */
    private fun observeCartUpdateState() {
        viewModel.cartResultLive.observeResource(
            viewLifecycleOwner, binding.progress, false, parentFragment as BaseView, false
        ) {
            syncCartQuantities()
        }
    }

    /**
     * The same cartResultFlow also drives the snackbar in observeUpdateItemState.
     */
    private fun observeOptionsState() {
        viewModel.cartResultFlow.observeResource(
            viewLifecycleOwner, binding.progress, false, parentFragment as BaseView, false
        ) {
            syncCartQuantities()
        }
    }

    /**
     * A loyalty result closes the sheet without calling onButtonClick, so the listener gets no
     * onPromotionAction for it.
     */
    private fun observePromotionState() {
        viewModel.loyaltyLive.observeResource(
            viewLifecycleOwner, null, false, parentFragment as BaseView, false
        ) {
            dismiss()
        }
    }

    private fun observeQuantityFlow() {
        lifecycleScope.launch {
            viewModel.quantityFlow.map { it }.distinctUntilChanged()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    // Each distinct quantity value goes to QuantityFlowCollector with this
                    // fragment, and the selected suggestion is then reset to its pending look.
                    QuantityFlowCollector(this@PromotionDetailFragment).invoke(it)
                    handlePendingSuggestItem()
                }
        }
    }

    /**
     * Clears the in-cart flag of whichever item was selected last, found by its sku.
     */
    private fun observeRemoveFromCartState() {
        viewModel.cartResultLive.observeResource(
            viewLifecycleOwner, binding.progress, false, parentFragment as BaseView, false
        ) {
            updateItemSelection(false, viewModel.selectedItem?.sku)
        }
    }

    /**
     * A totals result reports through onButtonClick and closes the sheet.
     */
    private fun observeRemovePromotionState() {
        viewModel.totalsLive.observeResource(
            viewLifecycleOwner, null, false, parentFragment as BaseView, false
        ) {
            onButtonClick()
        }
    }

    private fun observeStoreCreditState() {
        viewModel.storeCreditLive.observeResource(
            viewLifecycleOwner, null, false, parentFragment as BaseView, false
        ) {
            showDiscardDialog()
        }
    }

    /**
     * The message depends on qtyIncrease. true shows the increased text, while false or null shows
     * the cart-updated text.
     */
    private fun observeUpdateItemState() {
        viewModel.cartResultFlow.observeResource(
            viewLifecycleOwner, binding.progress, false, parentFragment as BaseView, false
        ) {
            showSnackBar(if (viewModel.qtyIncrease == true) R.string.promotion_quantity_increased else R.string.promotion_cart_updated)
        }
    }

    /**
     * Does nothing when no item is selected. Otherwise it changes the same object the list holds,
     * then redraws its row.
     */
    private fun handlePendingSuggestItem() {
        viewModel.selectedItem?.let { item ->
            item.quantity = 1
            item.isAddButtonVisible = false
            binding.suggestList.updateItem(item)
        }
    }

    /**
     * The sheet is cancelable, and it uses the child fragment manager, so it is tied to this
     * fragment.
     */
    private fun showDiscardDialog() {
        val builder = DcaApproveBottomSheet.Entity(
            title = getString(R.string.dialog_title_msg_4),
            positiveText = getString(R.string.yes),
            negativeText = getString(R.string.no),
            image = R.drawable.ic_icon_important_red,
            isBottomSheetCancelable = true
        )
        DcaApproveBottomSheet.show(
            "store-credit-discard-bottom-sheet",
            childFragmentManager,
            builder
        )
    }

    /**
     * Acts only for catalog promotions. Cart items with no matching suggestion sku are skipped.
     */
    private fun syncCartQuantities() {
        if (viewModel.isPromotionType(PromotionType.CATALOG.code)) {
            viewModel.cart?.items?.forEach { cartItem ->
                val suggestList = binding.suggestList
                val item = suggestList.dcaItems.firstOrNull { it.sku == cartItem.sku }
                if (item != null) {
                    item.quantity = cartItem.qty
                    // For example, cart qty 2 gives quantity 2 with the add button hidden, and qty
                    // 0 gives the add button back. Either way the item counts as in cart, and its
                    // cart id and options are recorded by sku for later updates.
                    item.isAddButtonVisible = cartItem.qty.intOrZero() <= 0
                    item.isInCart = true
                    viewModel.skuToCartItemId[item.sku] = cartItem.id
                    viewModel.optionsBySku[item.sku] = cartItem.options
                    suggestList.updateItem(item)
                }
            }
        }
    }

    /**
     * A sku with no matching suggestion passes null to updateItem.
     */
    internal fun updateItemSelection(isSelected: Boolean, sku: String?) {
        val item = viewModel.findSuggestionBySku(binding.suggestList.dcaItems, sku)
        item?.isInCart = isSelected
        binding.suggestList.updateItem(item)
    }

    private fun setupSuggestionList(
        items: List<DcaSuggestList.ItemEntity>?,
        shouldShowButton: Boolean,
        type: String,
        title: Int
    ) {
        // Each call configures the shared list only when the promotion has the given type. An
        // empty or null list hides the view and leaves its title and items unchanged.
        if (!viewModel.isPromotionType(type)) return
        with(binding.suggestList) {
            val hasItems = !items.isNullOrEmpty()
            visibleOrGone(hasItems)
            if (hasItems) {
                dcaTitle = getString(title)
                setup(items, null)
                dcaIsClickable = shouldShowButton
            }
        }
    }

    /**
     * An applied coupon takes precedence over store credit. For example, applied false with
     * hasStoreCredit true gives a CONTINUE button and a half-opacity store-credit badge, while
     * with neither the card is hidden and the action is APPLY.
     */
    private fun updateCouponState(isCouponApplied: Boolean) {
        when {
            isCouponApplied -> {
                binding.button.run {
                    dcaType = DcaButton.ButtonType.STROKED
                    text = getString(R.string.sdkButtonRemoveText)
                }
                binding.badge.run {
                    text = getString(R.string.your_coupon_is_applied)
                    dcaTextColor = (requireContext().resolveColor(R.color.dcaColorG))
                }
                binding.card.run {
                    visible()
                    applyStrokeColor(requireContext().resolveColor(R.color.dcaColorG))
                }
                buttonAction = ButtonAction.REMOVE
            }
            viewModel.hasStoreCredit == true -> {
                binding.button.run {
                    dcaType = DcaButton.ButtonType.PRIMARY
                    text = getString(R.string.sdk_button_text_2)
                }
                binding.badge.run {
                    // Falls back to 0 when the fragment has no context. The calls to
                    // requireContext beside it throw in that case instead.
                    val color = context?.defaultColor() ?: 0
                    dcaTextColor = (color)
                    setBackgroundColorAndReset(requireContext().defaultColor())
                    text = getString(R.string.used_store_credit)
                    setHalfOpacity()
                }

                binding.card.run {
                    visible()
                    applyStrokeColor(requireContext().defaultColor())
                }

                buttonAction = ButtonAction.CONTINUE
            }
            else -> {
                binding.button.run {
                    dcaType = DcaButton.ButtonType.PRIMARY
                    text = getString(R.string.sdkButtonUseText)
                }
                binding.card.gone()
                buttonAction = ButtonAction.APPLY
            }
        }
    }

    /**
     * Catalog suggestions are clickable and bundle suggestions are not. The bundle list is driven
     * by the ADD_TO_CART button state set in bindPromotionExpose.
     */
    private fun updateSuggestionLists() {
        setupSuggestionList(
            viewModel.promotionSuggestions,
            true,
            PromotionType.CATALOG.code,
            UiR.string.product_suggest_title_4
        )

        setupSuggestionList(
            viewModel.bundleSuggestions,
            false,
            PromotionType.BUNDLE.code,
            UiR.string.titl
        )
    }

    /**
     * The brand logo is loaded, scaled to fit, only when it is non-empty. Otherwise the backdrop
     * is hidden.
     */
    private fun bindPromotionExpose() {
        val brandLogo = viewModel.promotion?.brandLogo

        with(binding) {
            title.text = viewModel.promotion?.title
            backdrop.visibleOrGone(!brandLogo.isNullOrEmpty())

            if (!brandLogo.isNullOrEmpty()) {
                backdrop.loadImage(brandLogo, builder = { scale(coil.size.Scale.FIT) })
            }

            when (viewModel.promotion?.type) {
                PromotionType.COUPON.code -> {
                    updateCouponState(viewModel.promotion?.coupon?.applied == true)
                }
                PromotionType.CATALOG.code -> {
                    syncCartQuantities()
                }
                PromotionType.BUNDLE.code -> {
                    syncCartQuantities()
                    suggestList.dcaButtonState = DcaSuggestList.ButtonState.ADD_TO_CART
                }
                // For offers the title shows fixed description text and the promotion title moves
                // to the subtitle.
                PromotionType.OFFER.code -> {
                    title.run {
                        isAllCaps = false
                        text = getString(R.string.product_offer_description_4)
                    }
                    subtitle.text = viewModel.promotion?.title
                    button.gone()
                }
                PromotionType.COMO.code -> {
                    updateComoState()
                }
                else -> Unit
            }
        }
    }

    /**
     * An unknown or null status matches no branch, so the button keeps its current look and
     * buttonAction stays as it is, APPLY unless set earlier.
     */
    private fun updateComoState() {
        val status = RedeemStatus.findByName(viewModel.promotion?.comoPromotionState)
        when (status) {
            RedeemStatus.REDEEMED_CART_KEY_MATCHED -> {
                binding.button.run {
                    isEnabled = true
                    dcaType = DcaButton.ButtonType.STROKED
                    text = getString(R.string.sdkButtonRemoveText)
                }
                binding.badge.run {
                    text = getString(R.string.your_coupon_is_applied)
                    dcaTextColor = (requireContext().resolveColor(R.color.dcaColorG))
                }
                buttonAction = ButtonAction.REMOVE
            }
            // A promotion redeemed against another cart disables the button. CONTINUE is then
            // stored but cannot be reached by a click.
            RedeemStatus.REDEEMED_CART_KEY_UN_MATCHED -> {
                binding.button.run {
                    isEnabled = false
                    dcaType = DcaButton.ButtonType.PRIMARY
                    text = getString(UiR.string.promotion_redeemed)
                }
                binding.card.gone()
                buttonAction = ButtonAction.CONTINUE
            }
            RedeemStatus.NOT_REDEEMED -> {
                binding.button.run {
                    isEnabled = true
                    dcaType = DcaButton.ButtonType.PRIMARY
                    text = getString(R.string.sdkButtonUseText)
                }
                binding.card.gone()
                buttonAction = ButtonAction.APPLY
            }
            else -> Unit
        }
    }

    private fun setupCategoryList() {
        val categories = viewModel.categories
        with(binding.categoryList) {
            val hasItems = !categories.isNullOrEmpty()
            visibleOrGone(hasItems)
            if (hasItems) {
                setDcaItems(categories)
                // The item id is converted with toSafeInt before it goes to the listener, and the
                // sheet closes right after the category is reported.
                setOnListItemClickListener { _, item ->
                    listener?.selectCategory(item?.id?.toSafeInt())
                    dismiss()
                }
            }
        }
    }

    // Opens the sheet fully expanded and keeps it from being dragged down.
    private fun expandBottomSheet(dialog: BottomSheetDialog, di: DialogInterface) {
        // Runs from the show listener set in onCreateDialog. If the sheet container cannot be
        // found, the dialog keeps its default drag and state behaviour.
        val bottomSheetInternal =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheetInternal?.let {
            BottomSheetBehavior.from(it).run {
                isDraggable = false
                dialog.behavior.disableShapeAnimations()
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    companion object {

        fun show(
            tag: String = "OffersDetailDialogFragment",
            manager: FragmentManager?,
            entity: Entity?,
            analyticsName: String? = null
        ) {
            // A null manager shows nothing. The argument keys must match those read in onCreate.
            if (manager != null) {
                val fragment = PromotionDetailFragment()
                val bundle = Bundle()
                bundle.putParcelable("item_entity", entity)
                bundle.putString("analytics_name", analyticsName)
                fragment.arguments = bundle
                fragment.show(manager, tag)
            }
        }

        /**
         * APPLY asks to apply the promotion, REMOVE asks to remove it, and CONTINUE only closes
         * the sheet.
         */
        enum class ButtonAction { APPLY, REMOVE, CONTINUE }
    }

    /**
     * Passed through the arguments Bundle, so it must stay Parcelable. A null placeHolderImage
     * falls back to the default placeholder in bindPromotionImage.
     */
    @Parcelize
    data class Entity(
        val promotionId: Int?,
        val isButtonVisible: Boolean = true,
        val placeHolderImage: Int? = UiR.drawable.ic_placeholder
    ) : BaseEntity(), Parcelable

    /**
     * selectCategory has an empty default body, so only onPromotionAction must be implemented.
     */
    interface Listener : DcaBaseBottomSheetFragment.CancelListener {
        fun selectCategory(categoryId: Int?) {}

        fun onPromotionAction(action: ButtonAction, couponCode: String?)
    }

}
