/*
 * Runs a checkout screen where the user sees and removes discounts, toggles coupons and types a
 * coupon code to apply. Clicks and text input go to DiscountAndRewardViewModel, and seven LiveData
 * streams of DcaResult come back into observers. Each observer shows the shared progress bar while
 * Fetching and shows the error on Fail. On Success it either fills a list or calls loadRewards to
 * refresh. If an entered code fails with a store credit error, the code is kept and a bottom sheet
 * asks whether to discard the credit; approving turns store credit off, and a successful change
 * then calls addCoupon again.
 */
package com.ralralor.dca.sdk.feature.checkout.rewards

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import com.ralralor.dca.uipack.components.list.vertical.discount.DcaDiscountList
import databinding.DiscountAndRewardBinding
import app.ui.ext.setVisibleOrGone
import nav.deeplink.NavigationMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.R
import app.ui.ext2.setVisible
import app.checkout2.DiscountAndRewardViewModel

/**
 * As an ActionListener it takes bottom sheet button events in onActionSelected and onCancelled.
 */
class DiscountAndRewardFragment : DcaBaseFragment<DiscountAndRewardBinding>(), ActionListener {

    override val navigationMode: NavigationMode get() {
        return NavigationMode.BACK
    }

    override val titleRes: Int get() {
        return R.string.dca_discount_and_reward_name
    }
    /**
     * The view model comes from Koin and is scoped to this fragment.
     */
    private val viewModel by viewModel<DiscountAndRewardViewModel>()

    override fun setupViews() {
        super.setupViews()

        binding.close.setOnClickListener(this::onCloseClicked)
        // Because of the safe cast, items that are not a Coupon reach removeReward as null.
        binding.discountList.onItemClickListener = { _, discount ->
            viewModel.removeReward(discount as? DcaDiscountList.DiscountItem.Coupon)
        }
        binding.couponList.onItemClickListener = { _, coupon ->
            viewModel.toggleCoupon(coupon)
        }
        binding.actionTextViewApply.setOnClickListener(this::onApplyClicked)
        // Apply shows only for non-empty input: null or "" hides it, while "A" or even a single
        // space shows it.
        binding.input.setOnTextChangeListener {
            binding.actionTextViewApply.setVisibleOrGone(it?.toString().isNullOrEmpty().not())
        }
    }

    private fun onCloseClicked(view: View) {
        // Sets RESULT_OK with an empty Intent on the host activity before finishing. Either step
        // is skipped when the handler or the activity reference is null.
        navigationHandler?.getActivityRef()?.get()?.setResult(Activity.RESULT_OK, Intent())
        navigationHandler?.finish()
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so each one stops when the view is destroyed.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        observeCouponList()
        observeDiscountList()
        observeLoyaltyReward()
        observeAddCoupon()
        observeTotals()
        observeLoyaltyRewardState()
        observeUseStoreCredit()
    }

    private fun onApplyClicked(view: View) {
        // Sends the raw input text; the only check on it is the visibility rule in setupViews.
        viewModel.addCoupon(binding.input.getDcaText().toString())
    }

    private fun observeDiscountList() {
        // All observers share one progress bar, so the stream that emits last decides it. If
        // discounts are Fetching and coupons then emit Success, the bar hides while discounts
        // still load.
        viewModel.getDiscountsLiveData().observe(viewLifecycleOwner) { result ->
            binding.progress.setVisible(result is DcaResult.Fetching)
            // Any DcaResult subtype other than Fetching, Fail and Success throws here, and every
            // observer below does the same.
            when (result) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Fail -> showError(result.e)
                is DcaResult.Success -> binding.discountList.setup(result.data, null)
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun observeAddCoupon() {
        viewModel.getAddCouponLiveData().observe(viewLifecycleOwner) { result ->
            binding.progress.setVisible(result is DcaResult.Fetching)
            when (result) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Fail -> {
                    showError(result.e)
                    val error = result.e
                    // Keep the rejected code and ask whether to discard the store credit
                    if (error is DcaError.PromotionStoreCreditError) {
                        // Stores the code from the failed request body in the view model before
                        // the sheet appears. The value is null when the error carries no request
                        // body.
                        viewModel.setCouponCode(error.requestBody?.couponCode)
                        showDiscardBottomSheet()
                    }
                }
                is DcaResult.Success -> {
                    // Clears the field and reloads rewards so the lists show the added code.
                    binding.input.setDcaText("")
                    viewModel.loadRewards()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun observeLoyaltyReward() {
        // A loyalty reward success is handled like an added coupon: the input is cleared and
        // rewards are reloaded.
        viewModel.getLoyaltyRewardResult().observe(viewLifecycleOwner) { result ->
            binding.progress.setVisible(result is DcaResult.Fetching)
            when (result) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Fail -> showError(result.e)
                is DcaResult.Success -> {
                    binding.input.setDcaText("")
                    viewModel.loadRewards()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun observeTotals() {
        // A totals success only triggers loadRewards; the totals themselves are not shown by this
        // screen.
        viewModel.getTotalsLiveData().observe(viewLifecycleOwner) { result ->
            binding.progress.setVisible(result is DcaResult.Fetching)
            when (result) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Fail -> showError(result.e)
                is DcaResult.Success -> viewModel.loadRewards()
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun observeLoyaltyRewardState() {
        viewModel.getLoyaltyRewardState().observe(viewLifecycleOwner) { result ->
            binding.progress.setVisible(result is DcaResult.Fetching)
            when (result) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Fail -> showError(result.e)
                is DcaResult.Success -> viewModel.loadRewards()
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun showDiscardBottomSheet() {
        // Shown in childFragmentManager under a fixed tag. The positive text labels the discard
        // choice and the negative text labels cancel.
        DcaApproveBottomSheet.show(
            "store-credit-discard-bottom-sheet",
            childFragmentManager,
            DcaApproveBottomSheet.Entity(
                description = getString(R.string.dca_discard_charge_info_message),
                positiveText = getString(R.string.dca_disgard),
                title = getString(R.string.dca_title_caution),
                image = R.drawable.dca_ic_data_saving,
                negativeText = getString(R.string.cancel)
            )
        )
    }

    private fun observeCouponList() {
        viewModel.getCouponsLiveData().observe(viewLifecycleOwner) { result ->
            binding.progress.setVisible(result is DcaResult.Fetching)
            when (result) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Fail -> showError(result.e)
                is DcaResult.Success -> {
                    // A Success with null data leaves the coupon list unchanged, while the
                    // discount list is given its data as is.
                    result.data?.let { coupons ->
                        binding.couponList.setup(coupons, null)
                    }
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun observeUseStoreCredit() {
        // After store credit changes successfully, addCoupon is called with no argument. This
        // follows the setCouponCode call made when the code was rejected.
        viewModel.getStoreCreditLiveData().observe(viewLifecycleOwner) { result ->
            binding.progress.setVisible(result is DcaResult.Fetching)
            when (result) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Fail -> showError(result.e)
                is DcaResult.Success -> viewModel.addCoupon()
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun onActionSelected(from: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
        // Only the positive button acts, turning store credit off; the negative button, any other
        // action and the from tag are ignored.
        when (button) {
            DcaBaseBottomSheetFragment.Action.POSITIVE -> {
                viewModel.setStoreCredit(false)
            }
            else -> Unit
        }
    }

    /**
     * Dismissing the sheet leaves the kept coupon code and store credit as they were.
     */
    override fun onCancelled(from: CharSequence?) {
        // no-op
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): DiscountAndRewardBinding = DiscountAndRewardBinding.inflate(inflater, container, attachToRoot)

    /**
     * Gives the first fetch of rewards. Later refreshes come from observers that call loadRewards
     * on success.
     */
    override fun loadData() {
        super.loadData()
        viewModel.loadRewards()
    }

    companion object {
        fun newInstance(): DiscountAndRewardFragment {
            return DiscountAndRewardFragment()
        }
    }
}
