/*
 * Shows the account offers screen: a list of promotions loaded through OffersViewModel, where the
 * user can toggle coupons, open promotion details and settle store-credit conflicts. observeData
 * subscribes to two StateFlows and to five LiveData results. Every Fetching result calls show()
 * and every Fail or Success calls dismiss(). Most results then call getPromotions() so the list
 * matches the server. The store-credit path runs in this order: adding a coupon fails with
 * PromotionStoreCreditError, the coupon code is saved, a confirmation sheet appears, a positive
 * answer calls setStoreCredit(false), and that call's success retries addCoupon().
 */
package com.ralralor.dca.sdk.feature.account.offers

import android.view.LayoutInflater
import android.view.ViewGroup
import analytics2.AdjustAnalyticsEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.checkout.offers.OffersViewModel
import app.commerce.getTokenForEvent
import app.intent.IntentFactory
import app.navigation.NavigationHandler
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import app.dca.model.ContactChannel
import app.ui.binding2.OfferListScreenBinding
import app.R
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.setVisibleOrGone
import app.ui.ext.showSuccess
import app.ui.ext2.showToast
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.feature.account.home.HomeActivity as HomeNavigator
import com.ralralor.dca.sdk.feature.checkout.promotions.PromotionDetailFragment
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.ItemSelectionListener
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.support.DcaSupportBottomSheet
import com.ralralor.dca.uipack.components.list.vertical.offer.DcaOfferList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.base2.OrdersHost
import nav.deeplink.NavigationMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OffersFragment : DcaBaseFragment<OfferListScreenBinding>(),
    ItemSelectionListener<DcaSupportBottomSheet.ItemEntity?>,
    PromotionDetailFragment.Listener,
    ActionListener {

    /**
     * The title and the drawer navigation mode are reapplied to the host in onHiddenChanged each
     * time the fragment becomes visible again.
     */
    override val titleRes: Int = ResourceIds.offersTitle
    override val navigationMode: NavigationMode
        get() = NavigationMode.DRAWER
    /**
     * Returned as screenName.
     */
    private val pageTag = "offers"

    /**
     * Injected through Koin, this builds the dial, email and WhatsApp intents used by the
     * contact-channel handlers.
     */
    private val cartService by inject<IntentFactory>()
    private val viewModel by viewModel<OffersViewModel>()

    /**
     * Does nothing beyond the super call unless the host is HomeActivity. The category id is
     * stored on the activity before the DISCOVER tab is selected, so it is already set when the
     * tab switch happens.
     */
    override fun selectCategory(categoryId: Int?) {
        super<PromotionDetailFragment.Listener>.selectCategory(categoryId)
        val activity: HomeNavigator = activity as? HomeActivity ?: return
        activity.pendingSelectionId = categoryId
        activity.navigationController?.selectTab(NavigationHandler.HomeTab.DISCOVER.ordinal)
    }

    /**
     * A hidden fragment keeps its views, so on becoming visible it restores the toolbar and
     * navigation mode, logs a view event and reloads the promotions.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (activity as? OrdersHost<*, *>)?.configureToolbar(toolbarMode, titleRes)
            (activity as? OrdersHost<*, *>)?.updateNavigationMode(navigationMode)
            refreshAppBar()
            trackViewOfferEvent()
            viewModel.getPromotions()
        }
    }

    /**
     * Public entry point for reloading the promotions list; the new list arrives through
     * promotionStateFlow.
     */
    fun refreshCart() {
        viewModel.getPromotions()
    }

    /**
     * A null item still opens the sheet, with a null id, a hidden button and no placeholder image.
     */
    private fun showPromotionDetail(item: DcaOfferList.OfferItem.Offer?) {
        PromotionDetailFragment.show(
            manager = childFragmentManager,
            entity = PromotionDetailFragment.Entity(
                item?.id,
                item?.isButtonVisible ?: false,
                item?.placeHolderImage
            )
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): OfferListScreenBinding {
        return OfferListScreenBinding.inflate(inflater, container, attachToRoot)
    }

    override fun setupViews() {
        super.setupViews()
        // Only Offer items react. A tap on the root layout toggles the promotion with its current
        // applied state. The detail button and any other view id both open the detail sheet.
        binding.offerList.onItemClickListener = { type, item ->
            if (item is DcaOfferList.OfferItem.Offer) {
                if (type == R.id.rootLayout) {
                    viewModel.onPromotionToggled(item.promotionType, item.couponCode, item.key, item.isCouponApplied)
                } else if (type == R.id.ivPromotionShowDetailButton) {
                    showPromotionDetail(item)
                } else {
                    showPromotionDetail(item)
                }
            }
        }
        // Logs the view event on first setup; later returns are logged in onHiddenChanged.
        trackViewOfferEvent()
    }

    /**
     * Asks the user whether to drop store credit so the saved coupon can be applied. The sheet can
     * be cancelled, and a positive answer is handled in onActionSelected.
     */
    private fun showDiscardStoreCreditSheet() {
        val title = getString(ResourceIds.discardStoreCreditTitle)
        val positiveTextId = getString(ResourceIds.discardStoreCreditPositive)
        val negativeTextId = getString(ResourceIds.discardStoreCreditNegative)
        val colorPrimary = BadgeResources.storeCreditBadge
        val data = DcaApproveBottomSheet.Entity(
            title,
            positiveText = positiveTextId,
            negativeText = negativeTextId,
            image = colorPrimary,
            isBottomSheetCancelable = true
        )
        DcaApproveBottomSheet.show("store-credit-discard-bottom-sheet", childFragmentManager, data)
    }

    /**
     * A null list is mapped as an empty one before the result is passed to the tracker.
     */
    private fun setOffers(offerList: List<DcaOfferList.OfferItem>?) {
        tracker.setCallback(viewModel.mapPromotions(offerList.orEmpty()))
    }

    private fun trackViewOfferEvent() {
        // The event token is looked up under the "view offer" key from the session's Adjust event
        // map, which may be absent.
        tracker.setCallback(AdjustAnalyticsEvent(Session.provideAdjust()?.events.getTokenForEvent("view offer")))
    }

    /**
     * Each observer is registered once per view; observeOffersFlow drives the list, and the others
     * react to single actions.
     */
    override fun observeData() {
        super.observeData()
        observeOffersFlow()
        observeAddCoupon()
        observeTotals()
        observeStoreCredit()
        observeLoyaltyReward()
        observeLoyaltyRewards()
        observeCartCacheFlow()
    }

    /**
     * When no WhatsApp intent can be built, a toast is shown instead of launching anything.
     */
    private fun openWhatsAppChat(phoneNumber: String?) {
        val intent = cartService.createWhatsAppIntent(phoneNumber)
        if (intent != null) {
            startActivity(intent)
        }
        else requireContext().showToast(getString(ResourceIds.whatsAppUnavailable))
    }

    /**
     * Results of adding a coupon. Any DcaResult subtype other than Fetching, Fail or Success
     * throws.
     */
    private fun observeAddCoupon() {
        viewModel.getAddCouponResult().observe(viewLifecycleOwner, Observer {
            when(it) {
                is DcaResult.Fetching<*> -> show()
                is DcaResult.Fail -> {
                    dismiss()
                    reportError(it.e)
                    it.e.run {
                        // The rejected coupon code is kept in the view model so that, once store
                        // credit is switched off, observeStoreCredit can retry addCoupon with it.
                        if (this is DcaError.PromotionStoreCreditError) {
                            viewModel.savedCouponCode = this.requestBody?.couponCode
                            showDiscardStoreCreditSheet()
                        }
                    }
                    // The list is reloaded even after a failure, so toggles the server rejected
                    // are shown in their real state.
                    viewModel.getPromotions()
                }
                is DcaResult.Success<*> -> {
                    dismiss()
                    // Sends the coupon-request tracking event only on success.
                    tracker.setCallback(viewModel.createCouponRequest())
                    binding.root.makeSnackbarFromResource(ResourceIds.promotionApplied).showSuccess()
                    viewModel.getPromotions()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        })
    }

    /**
     * Results of applying a loyalty reward; both outcomes reload the promotions.
     */
    private fun observeLoyaltyReward() {
        viewModel.getComoPromotionResult().observe(viewLifecycleOwner, Observer {
            when(it) {
                is DcaResult.Fetching<*> -> show()
                is DcaResult.Fail -> {
                    dismiss()
                    reportError(it.e)
                    viewModel.getPromotions()
                }
                is DcaResult.Success<*> -> {
                    dismiss()
                    binding.root.makeSnackbarFromResource(ResourceIds.promotionApplied).showSuccess()
                    viewModel.getPromotions()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        })
    }

    /**
     * distinctUntilChanged skips repeated wallet states. The button state is read from
     * isStoreCreditBlocked() on the view model, not from the emitted value.
     */
    private fun observeCartCacheFlow() {
        lifecycleScope.launch {
            viewModel.walletState
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collectLatest {
                    binding.offerList.setButtonEnabled(viewModel.isStoreCreditBlocked())
                }
        }
    }

    /**
     * Results from the totals call, which this screen reports as a removed promotion on success.
     */
    private fun observeTotals() {
        viewModel.getTotalsResult().observe(viewLifecycleOwner, Observer {
            when(it) {
                is DcaResult.Fetching<*> -> show()
                is DcaResult.Fail -> {
                    dismiss()
                    reportError(it.e)
                    viewModel.getPromotions()
                }
                is DcaResult.Success<*> -> {
                    dismiss()
                    binding.root.makeSnackbarFromResource(ResourceIds.promotionRemoved).showSuccess()
                    viewModel.getPromotions()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        })
    }

    /**
     * flowWithLifecycle collects only while the lifecycle is at least STARTED, and collectLatest
     * drops the rendering of a state once a newer one arrives.
     */
    private fun observeOffersFlow() {
        lifecycleScope.launch {
            viewModel.promotionStateFlow
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collectLatest { offersState ->
                    val isLoading = offersState?.isLoading == true
                    binding.progressBar.setVisibleOrGone(isLoading)
                    renderOffers(offersState?.offerList, isLoading)
                    setOffers(offersState?.offerList)
                }
        }
    }

    /**
     * Results of removing a loyalty reward; both outcomes reload the promotions.
     */
    private fun observeLoyaltyRewards() {
        viewModel.getRemoveComoResultLiveData().observe(viewLifecycleOwner, Observer {
            when(it) {
                is DcaResult.Fetching<*> -> show()
                is DcaResult.Fail -> {
                    dismiss()
                    reportError(it.e)
                    viewModel.getPromotions()
                }
                is DcaResult.Success<*> -> {
                    dismiss()
                    binding.root.makeSnackbarFromResource(ResourceIds.promotionRemoved).showSuccess()
                    viewModel.getPromotions()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        })
    }

    /**
     * Results of switching store credit. On success, addCoupon retries the saved code, and that
     * result's observer reloads the list, so no reload happens here.
     */
    private fun observeStoreCredit() {
        viewModel.getStoreCreditResultLiveData().observe(viewLifecycleOwner, Observer {
            when(it) {
                is DcaResult.Fetching<*> -> show()
                is DcaResult.Fail -> {
                    dismiss()
                    reportError(it.e)
                }
                is DcaResult.Success<*> -> {
                    dismiss()
                    viewModel.addCoupon()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        })
    }

    /**
     * Example: an empty list while loading hides the list but shows the empty state next to the
     * progress bar. A non-empty list while loading hides both. A non-empty list after loading
     * shows only the list.
     */
    private fun renderOffers(offerList: List<DcaOfferList.OfferItem>?, isLoading: Boolean) {
        binding.offerList.setVisibleOrGone(!offerList.isNullOrEmpty() && !isLoading)
        binding.emptyState.setVisibleOrGone(offerList.isNullOrEmpty())
        binding.offerList.setItems(offerList.orEmpty(), DcaOfferList.ListItemType())
    }

    override val screenName: String
        get() = pageTag

    override fun onActionSelected(
        text: CharSequence?,
        action: DcaBaseBottomSheetFragment.Action
    ) {
        // Only POSITIVE turns store credit off; a negative answer or any other action leaves the
        // coupon unapplied.
        when(action) {
            DcaBaseBottomSheetFragment.Action.POSITIVE -> viewModel.setStoreCredit(false)
            else ->  Unit
        }
    }

    override fun onItemSelected(text: CharSequence?, item: DcaSupportBottomSheet.ItemEntity?) {
        // The selected item's id is matched against the ContactChannel codes. Phone and email
        // intents go through navigationHandler, WhatsApp takes the toast fallback path, and
        // unknown ids are ignored.
        val code = item?.id
        when {
            code == ContactChannel.PHONE.code -> navigationHandler?.launchIntent(cartService.createDialIntent(item!!.body))
            code == ContactChannel.WHATSAPP.code -> openWhatsAppChat(item?.body)
            code == ContactChannel.EMAIL.code -> navigationHandler?.launchIntent(cartService.createEmailIntent(item!!.body))
            else -> Unit
        }
    }

    /**
     * Cancelling the support sheet needs no action.
     */
    override fun onCancelled(sequence: CharSequence?) = Unit

    override fun onPromotionAction(
        action: PromotionDetailFragment.Companion.ButtonAction,
        couponCode: String?
    ) {
        // Apply and remove map to their success messages, and any other action shows nothing. The
        // message appears only if the host is an OrdersHost.
        val successMessageResId = when (action) {
            PromotionDetailFragment.Companion.ButtonAction.APPLY -> ResourceIds.promotionApplied
            PromotionDetailFragment.Companion.ButtonAction.REMOVE -> ResourceIds.promotionRemoved
            else -> null
        }
        successMessageResId?.let { (activity as? OrdersHost<*, *>)?.showMessage(it, true) }
    }

    companion object
}
