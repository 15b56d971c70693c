/*
 * Lets the user pick a delivery address and then checks whether the branch nearest to it differs
 * from the currently selected branch. loadData requests the addresses and observeViewModel
 * registers three observers: the address list, the branch search and the basket clearing. A button
 * click starts the branch search. If the nearest branch is the current one, the address is
 * selected and the activity finishes at once. Otherwise a bottom sheet asks for approval, and
 * onActionSelected selects the branch and clears the basket, whose result finishes the activity.
 * viewModel.selectedBranch carries the nearest branch from the branch observer to the sheet
 * callback.
 */
package com.ralralor.dca.sdk.feature.checkout.address

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.commerce.nearestBranch
import app.checkout.address.CheckoutAddressViewModel
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import app.ui.binding2.DeliveryLocationBinding
import app.ui.ext2.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.R
import app.R as UiR

internal class CheckoutAddressFragment :
    DcaBaseFragment<DeliveryLocationBinding>(), ActionListener {

    override val screenName = "addresses"
    private val layoutId = R.layout.delivery_location

    private val viewModel: CheckoutAddressViewModel by viewModel()

    fun getLayoutId() = layoutId

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = DeliveryLocationBinding.inflate(inflater, container, attachToRoot)

    override fun loadData() {
        super.loadData()
        // The addresses arrive through locationsResult, and the observer registered by
        // updateLocationPicker() feeds them into the picker.
        viewModel.getAddresses()
    }

    override fun setupViews() {
        super.setupViews()
        binding.button.setOnClickListener {
            // If nothing is picked, this is null and Coordinates receives two nulls. The query is
            // null when the session has no delivery information.
            val deliveryLocation = binding.locationPicker.dcaSelectedItem
            viewModel.searchBranches(
                query = Session.provideDeliveryInformation()?.deliveryType,
                coordinates = Coordinates(
                    deliveryLocation?.coordinates?.first,
                    deliveryLocation?.coordinates?.second
                )
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each local helper observes with viewLifecycleOwner, so updates stop when the view is
        // destroyed. loadingView is visible only while the result is Fetching. fail decides
        // whether a Fail is reported. success makes the observer call show() while fetching and
        // dismiss() on Fail or Success. Any other result type throws.
        fun updateLocationPicker(
            loadingView: View? = null,
            fail: Boolean = true,
            success: Boolean = false
        ) = viewModel.locationsResult
            .observe(viewLifecycleOwner, {
                loadingView?.setVisible(it is DcaResult.Fetching)
                if (it is DcaResult.Fetching) {
                    if (success) show()
                } else if (it is DcaResult.Fail) {
                    if (success) dismiss()
                    if (fail) reportError(it.e)
                } else if (it is DcaResult.Success) {
                    if (success) dismiss()
                    binding.locationPicker.setup(it.data, null)
                } else throw IllegalArgumentException("Unsupported holder!")
            })

        // The block runs with the found Branches as its receiver, which may be null, and only on
        // Success.
        fun updateBranches(
            loadingView: View? = null,
            fail: Boolean = true,
            success: Boolean = false,
            block: (Branches?.() -> Unit)? = null
        ) = viewModel.branchesResult
            .observe(viewLifecycleOwner, {

                loadingView?.setVisible(it is DcaResult.Fetching)
                if (it is DcaResult.Fetching) {
                    if (success) show()
                } else if (it is DcaResult.Fail) {
                    if (success) dismiss()
                    if (fail) reportError(it.e)
                } else if (it is DcaResult.Success) {
                    if (success) dismiss()
                    val data = it.data
                    block?.invoke(data)
                } else throw IllegalArgumentException("Unsupported holder!")
            })

        // The block receives the Boolean carried by the clear-basket result, which may be null.
        fun clearBasket(
            loadingView: View? = null,
            fail: Boolean = true,
            success: Boolean = false,
            block: ((Boolean?) -> Unit)? = null
        ) = viewModel.clearBasketResult
            .observe(viewLifecycleOwner, {
                loadingView?.setVisible(it is DcaResult.Fetching)
                if (it is DcaResult.Fetching) {
                    if (success) show()
                } else if (it is DcaResult.Fail) {
                    if (success) dismiss()
                    if (fail) reportError(it.e)
                } else if (it is DcaResult.Success) {
                    if (success) dismiss()
                    val data = it.data
                    block?.invoke(data)
                } else throw IllegalArgumentException("Unsupported holder!")
            })

        // Uses the defaults, so errors are reported but no show() or dismiss() happens around
        // loading addresses.
        updateLocationPicker()

        // Branch search uses success = true, so show() and dismiss() wrap the search.
        updateBranches(
            success = true,
            block = {
                // get nearest branch
                viewModel.selectedBranch = this?.nearestBranch()

                // nearest branch is already the selected one
                if (viewModel.selectedBranch?.id == viewModel.getSelectedBranchId()) {
                    // The branch is unchanged, so no basket clearing is needed: the picked address
                    // is selected and the result reports false for "map-is-cart-cleared".
                    viewModel.selectAccountAddress(
                        binding.locationPicker.dcaSelectedItem?.id
                    )
                    navigationHandler?.apply {
                        getActivityRef()?.get()?.apply {
                            setResult(
                                Activity.RESULT_OK, Intent().apply {
                                    putExtra(
                                        "map-is-cart-cleared",
                                        false
                                    )
                                }
                            )
                        }
                    }
                    // finish() comes after setResult so the calling activity receives the extra.
                    navigationHandler?.finish()
                } else {
                    // The branch would change, so the decision goes to the user and resumes in
                    // onActionSelected.
                    showBranchChangeSheet()
                }
            }
        )
        // This result only arrives after onActionSelected calls viewModel.clearBasket(). The
        // address is selected only when the value is true, and the same value, which may be false
        // or null, goes into the result extra.
        clearBasket(
            success = true,
            block = {
                if (it == true) viewModel.selectAccountAddress(
                    binding.locationPicker.dcaSelectedItem?.id
                )

                // finish now
                navigationHandler?.apply {
                    // Both the activity reference and the navigation handler can be absent, in
                    // which case no result is set.
                    getActivityRef()?.get()?.apply {
                        setResult(
                            Activity.RESULT_OK, Intent().apply {
                                putExtra(
                                    "map-is-cart-cleared",
                                    it
                                )
                            }
                        )
                    }
                }
                navigationHandler?.finish()
            }
        )

    }

    /**
     * The tag string names this sheet in the fragment manager, and the button texts come from the
     * UI string resources.
     */
    private fun showBranchChangeSheet() {
        // show Dialog
        DcaApproveBottomSheet.show(
            "branch-change-bottom-sheet",
            childFragmentManager,
            DcaApproveBottomSheet.Entity(
                getString(UiR.string.branch_change_title),
                getString(UiR.string.branch_change_message),
                getString(UiR.string.branch_change_positive),
                getString(UiR.string.cancel),
                UiR.drawable.ic_branch_change,
                true
            )
        )
    }

    /**
     * Only POSITIVE acts. If selectedBranch is null, no branch is selected but the basket is still
     * cleared. Other actions leave the user on this screen.
     */
    override fun onActionSelected(tag: CharSequence?, action: DcaBaseBottomSheetFragment.Action) {
        when (action) {
            DcaBaseBottomSheetFragment.Action.POSITIVE -> {
                viewModel.selectedBranch?.apply {
                    viewModel.selectBranch(this)
                }
                viewModel.clearBasket()
            }
            else -> {

            }
        }
    }

    /**
     * Cancelling the sheet does nothing, so the address and branch stay as they were.
     */
    override fun onCancelled(tag: CharSequence?) {
    }

    companion object {
        fun newInstance() = CheckoutAddressFragment()
    }
}
