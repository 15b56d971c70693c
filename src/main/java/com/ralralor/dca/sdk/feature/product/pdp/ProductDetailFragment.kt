/*
 * Shows one product's detail and lets the user add it to the basket or update an item already in
 * it. newInstance packs the launch values into arguments, and onCreate copies them into the view
 * model. Later callbacks (the bottom-sheet action, the delivery picker, resume and the basket
 * button) read and change that view model state. The basket button's click handler takes one of
 * four paths: scroll to an unfinished component, add, pre-order, or update the existing item.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.os.Bundle
import app.checkout5.AvailabilityStatus
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicatorAction
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import java.util.Date

class ProductDetailFragment : BaseProductDetailFragment() {

    companion object {
        // isDifferentBranch is accepted but not stored in the arguments
        fun newInstance(
            sku: String?,
            isUpdate: Boolean?,
            id: String?,
            isDifferentBranch: Boolean?,
            branchId: String?,
            withBranchId: Boolean?,
            withTaskStackBuilder: Boolean?
        ): ProductDetailFragment {
            val f = ProductDetailFragment()

            val args = Bundle()
            args.putString("sku", sku)
            isUpdate?.let { args.putBoolean("isUpdate", it) }
            args.putString("id", id)
            args.putString("branch-id", branchId)
            // withBranchId falls back to true and the deeplink flag to false, so both keys are
            // always written. isUpdate is written only when non-null, and in that case onCreate
            // reads false.
            args.putBoolean("withBranchId", withBranchId ?: true)
            args.putBoolean("from_deeplink", withTaskStackBuilder ?: false)
            f.arguments = args

            return f
        }
    }

    /**
     * Copies the arguments into the view model after the base onCreate. newInstance never writes
     * the product-note and isItemTemporary keys, so a fragment built there gets null and false for
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            viewModel.sku = it.getString("sku")
            viewModel.isUpdate = it.getBoolean("isUpdate", false)
            viewModel.itemId = it.getString("id")
            // A branch that onPick stored stays when the screen is created again.
            viewModel.branchId = viewModel.branchId ?: it.getString("branch-id")
            // Read with default false, but newInstance always writes this key.
            viewModel.withBranchId = it.getBoolean("withBranchId")
            viewModel.fromDeeplink = it.getBoolean("from_deeplink")
            viewModel.productNote = it.getString("product-note")
            viewModel.isItemTemporary = it.getBoolean("isItemTemporary", false)
        }
    }

    /**
     * Only the positive button acts. A product whose status code equals the pre-order code first
     * gets pre-order enabled and is then added; any other button does nothing.
     */
    override fun onActionSelected(sequence: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
        when (button) {
            DcaBaseBottomSheetFragment.Action.POSITIVE -> {
                if (viewModel.productDetail?.availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code) {
                    viewModel.enablePreOrder()
                }
                onAddToBasket()
            }
            else -> Unit
        }
    }

    /**
     * Only branchId, date, type and time are used. The branch is stored before the delivery
     * change, and onCreate keeps it when the screen is recreated.
     */
    override fun onPick(
        tag: CharSequence?,
        location: String?,
        type: DcaChooseType.ItemEntity?,
        time: DcaChooseType.ItemEntity?,
        date: Date?,
        branchId: String?,
        brandId: String?,
        isOpen: Boolean?,
        isBrandStepper: Boolean?,
        brandName: String?
    ) {
        viewModel.branchId = branchId
        onDeliveryChanged(date, type, time)
    }

    override fun observeProductState() = Unit

    /**
     * Runs the base refresh, then bulk mode, and checks the favourite only for a logged-in
     * session.
     */
    override fun onResumeRefresh() {
        super.onResumeRefresh()
        viewModel.setItemBulkMode()
        if (Session.isLoggedIn())
            viewModel.checkFavoriteStatus()
    }

    override fun onCancelled(sequence: CharSequence?) {
    }

    override fun setupLayout() {
        // This screen lays out its page as the base does.
        super.setupLayout()
    }

    override fun setupBottomSheetListeners() {
        val productBinding = binding
        productBinding.basketIndicator.onActionButtonClickListener = {
            val invalidComponentPosition = binding.productDetailContainer.invalidComponentPosition
            if (invalidComponentPosition != null) {
                collapseIfExpanded()
                // Scroll to the first component that still needs input
                binding.nestedScrollView.smoothScrollTo(0, binding.productDetailContainer.invalidComponentPosition ?: 0)
            } else when (productBinding.basketIndicator.dcaButtonTextState) {
                // Made-to-order products go through showZalsaRa instead of being added directly.
                DcaBasketIndicatorAction.ButtonTextState.ADD -> if (viewModel.productDetail?.isMadeToOrder == true) {
                    showZalsaRa()
                } else {
                    onAddToBasket()
                }

                DcaBasketIndicatorAction.ButtonTextState.PREORDER -> {
                    checkoutOrAddToBasket()
                }

                else -> {
                    // For example, initialQuantity 2 with the stepper showing 3 gives true;
                    // showing 2 or 1 gives false.
                    viewModel.isQuantityIncreased =
                        viewModel.initialQuantity < productBinding.basketIndicator.dcaQuantity
                    viewModel.updateBasketItem(
                        binding.titleText.text.toString(),
                        viewModel.itemId,
                        productBinding.basketIndicator.dcaQuantity,
                        binding.noteView.dcaText.toString()
                    )
                    viewModel.updateItemNote(viewModel.itemId, binding.noteView.dcaText?.toString())
                }
            }
        }
    }

}
