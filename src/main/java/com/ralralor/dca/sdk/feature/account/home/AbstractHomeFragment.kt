/*
 * Shared base for home screens. In onCreate it reads a table number, a branch id and an
 * in-restaurant flag from the launching intent, and a later branch check hands them to
 * HomeViewModel2. The toolbar menu is built for the active loyalty mode and shows either the
 * member's points and burn value or the cart count, with clicks on each custom action view routed
 * back to onOptionsItemSelected. Bottom-sheet results arrive through ActionListener, where a
 * positive delivery-type answer opens the location picker with the delivery data stored in
 * Session. Delivery choices are saved through applyDeliveryInfo and confirmed with a snackbar, and
 * the in-restaurant flag is consumed once so the store reload does not repeat.
 */
package com.ralralor.dca.sdk.feature.account.home

import app.address2.AddressViewModel
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.Menu
import androidx.viewbinding.ViewBinding
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.view.row.DcaDeliveryTypeRow
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.sdk.feature.checkout.promotions.PromotionDetailFragment
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import com.ralralor.dca.uipack.components.text.DcaTextView
import app.extensions.formatDate
import app.checkout5.DeliveryType
import app.ui.ext.NumberUtils
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.setGone
import app.ui.ext2.setVisible
import app.ui.ext.setVisibleOrGone
import app.ui.ext.showSuccess
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res.DrawableIds
import app.res.TextIds
import app.resources2.HomeDefaults
import app.resources2.MenuIds
import app.resources2.ResourceIds
import ui.PermissionRequester
import app.ui.ext2.requestNotificationPermissionIfNeeded
import app.ui.ext.setVisibleOrGone as showOrHide
import app.base2.OrdersHost
import account.home.HomeViewModel2
import java.util.Date

abstract class AbstractHomeFragment<VB : ViewBinding> : DcaBaseFragment<VB>(), LocationPickerCallback, ActionListener {

    private var locationManager: LocationManager? = null

    private val permissionRequester: PermissionRequester by inject()

    protected val homeViewModel: HomeViewModel2 by viewModel()

    protected val rewardsViewModel: AddressViewModel by viewModel()

    /**
     * Starts at HomeDefaults.defaultMode. onCreate switches it to the loyalty mode when the
     * earn-and-burn program is on, and homeMode2 exposes it read-only.
     */
    private var homeMode: Int = HomeDefaults.defaultMode
    private var tableNumber: String? = null

    private var branchId: String? = null

    /**
     * Null only when no activity is attached at onCreate, because the intent extra itself defaults
     * to false. True marks a pending in-restaurant arrival, which consumeInRestaurantFlag clears
     * once.
     */
    private var inRestaurant: Boolean? = false

    companion object

    val homeMode2: Int
        get() = this.homeMode

    /**
     * Always true here, and it is not open, so subclasses cannot change it.
     */
    val isShowsNavigation: Boolean
        get() = true

    override val screenName: String
        get() = "home"

    override fun configureMenu(menu: Menu) {
        super.configureMenu(menu)
        // The earn-and-burn program's toolbar holds the member's points in place of the cart (its basket bar opens the cart)
        menu.findItem(if (Session.isIsLoyaltyEarnBurnProgramEnabled()) MenuIds.cartItem else MenuIds.loyaltyItem)?.isVisible = false
        // Only the item left visible is filled in: the points and burn value when earn-and-burn is
        // on, otherwise the cart count.
        if (Session.isIsLoyaltyEarnBurnProgramEnabled()) {
            setupLoyaltyMenu(menu)
        } else {
            setupPointsMenu(menu)
        }

    }

    override fun onViewReady() {
        super.onViewReady()
        ensureLocationEnabled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Goes through the open setHomeMode, so a subclass override sees the loyalty mode during
        // creation.
        if (Session.isIsLoyaltyEarnBurnProgramEnabled()) {
            setHomeMode(HomeDefaults.loyaltyMode)
        }
        locationManager =
            context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // All three values come from the launching intent and stay null when no activity is
        // attached.
        tableNumber = activity?.intent?.getStringExtra("table-number")
        branchId = activity?.intent?.getStringExtra("branch_id")
        inRestaurant = activity?.intent?.getBooleanExtra("is-in-restaurant", false)
    }

    override fun onResume() {
        super.onResume()
        // Notifications are cleared on every resume, not only when the screen is first shown.
        homeViewModel.clearNotifications()
    }

    private fun ensureLocationEnabled() {
       // The notification permission request is made only for users without loyalty, as reported
       // by homeViewModel.hasLoyalty().
       if(!homeViewModel.hasLoyalty()){
           requireActivity().requestNotificationPermissionIfNeeded()
       }
    }

    private fun setupLoyaltyMenu(menu: Menu) {
        val item = menu.findItem(MenuIds.loyaltyItem)
        val pointsTotal = item?.actionView?.findViewById<DcaTextView>(MenuIds.loyaltyPointsTotal)
        val pointsEarned = item?.actionView?.findViewById<DcaTextView>(MenuIds.loyaltyPointsValue)
        val qrImg = item?.actionView?.findViewById<DcaTextView>(MenuIds.loyaltyIcon)

        // Example: with the program on and the user logged in and joined, this is true, so both
        // point labels show and the icon is hidden. In any other case only the icon shows.
        val isLoyaltyAndMember = Session.isIsLoyaltyEarnBurnProgramEnabled() && Session.isUserLoggedAndJoinedLoyalty()
        pointsTotal?.setVisibleOrGone(isLoyaltyAndMember)
        if (isLoyaltyAndMember) {
            pointsTotal?.text = getString(TextIds.loyaltyPoints, Session.provideUserLoyaltyPoints().toString())
        }

        pointsEarned?.setVisibleOrGone(isLoyaltyAndMember)
        if (isLoyaltyAndMember) {
            // Built by concatenation, so a burn value of 5.00 with currency AED reads as "=5.00
            // AED".
            pointsEarned?.text = "=" + Session.provideLoyaltyBurnedPointsAndFormatString() + " " + Session.provideCurrency()
        }

        qrImg?.showOrHide(!isLoyaltyAndMember)
        // Taps on a custom action view do not reach the menu's own click handling, so they are
        // forwarded to onOptionsItemSelected to behave like a normal menu item.
        item?.actionView?.setOnClickListener { onOptionsItemSelected(item) }
    }

    private fun setupPointsMenu(menu: Menu) {
        val item = menu.findItem(MenuIds.cartItem)
        val pointsTextView = item?.actionView?.findViewById<DcaTextView>(MenuIds.cartCount)
        if (pointsTextView != null) {
            // The badge shows the cart quantity passed through NumberUtils.orZero, and it is
            // hidden completely while the cart is empty.
            if (!homeViewModel.isCartEmpty) {
                pointsTextView.apply {
                    text = NumberUtils.orZero(homeViewModel.getQuantity()).toString()
                    setVisible(true)
                }
            } else {
                pointsTextView.setGone()
            }
        }
        item?.actionView?.setOnClickListener { onOptionsItemSelected(item) }
    }

    /**
     * Cancelling a bottom sheet needs no handling on this screen.
     */
    override fun onCancelled(tag: CharSequence?) {}

    override fun onOpenLocationPicker(
        deliveryType: String?,
        deliveryTime: Date?,
        actionTextViewVisibility: Boolean?,
    ) {
        LocationPickerDialogFragment.show(
            fragmentManager = childFragmentManager, entity = LocationPickerDialogFragment.Entity(
            deliveryType = deliveryType,
            deliveryTime = deliveryTime,
            actionTextViewVisibility = actionTextViewVisibility
        )
        )
    }

    override fun onActionSelected(tag: CharSequence?, action: DcaBaseBottomSheetFragment.Action) {
        // Only the delivery-type sheet is handled here. Other tags, including the
        // branch-change-bottom-sheet shown by showBranchChangeSheet, fall through with no effect.
        when (tag) {
            "delivery_type_bottom_sheet" -> {
                onDeliveryTypeSheetPositive(action)
            }

            else -> {}
        }
    }

    fun updateDeliveryTypeVisibility() {
        val deliveryInformation = Session.provideDeliveryInformation()
        // Picks the success snackbar text. In-restaurant delivery gets its own message, and any
        // other type or missing delivery information gets the generic one.
        if (deliveryInformation?.deliveryType == DeliveryType.IN_RESTAURANT.code) {
            binding.root.makeSnackbarFromResource(
                ResourceIds.inRestaurantSelected
            ).showSuccess()
        } else {
            binding.root.makeSnackbarFromResource(
                ResourceIds.deliveryTypeSelected
            ).showSuccess()
        }
    }

    /**
     * Only a positive answer opens the picker, prefilled with the delivery type and date already
     * stored in Session. Other actions do nothing.
     */
    protected fun onDeliveryTypeSheetPositive(action: DcaBaseBottomSheetFragment.Action) = when (action) {
        DcaBaseBottomSheetFragment.Action.POSITIVE -> {
            onOpenLocationPicker(
                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                deliveryTime = Session.provideDeliveryInformation()?.deliveryDate,
            )
        }

        else -> {}
    }

    open fun setHomeMode(homeMode: Int) {
        this.homeMode = homeMode
    }

    // Falls back to a default name and replaces the "Guest" placeholder with the localized guest name
    protected fun getGuestDisplayName(): String = (homeViewModel.getUserName() ?: getString(ResourceIds.defaultUserName)).let {
        if (it == "Guest") getString(ResourceIds.guestName)
        else it
    }

    protected fun getInRestaurant(): Boolean? {
        return inRestaurant
    }

    /**
     * One-shot: once the first call has cleared the flag, later calls skip the store reload.
     */
    private fun consumeInRestaurantFlag() {
        if (inRestaurant == true) {
            inRestaurant = false
            homeViewModel.reloadCurrentStore()
        }
    }

    private fun showBranchChangeSheet() {
        // The confirmation sheet appears only for a pending in-restaurant arrival. Otherwise
        // nothing happens for a different branch.
        if (inRestaurant == true) {
            val title = getString(TextIds.branchChangeTitle)
            val message = getString(TextIds.branchChangeMessage)
            val approveText = getString(TextIds.branchChangeApprove)
            val cancelText = getString(TextIds.cancel)
            val image = DrawableIds.branchChange
            val builder = DcaApproveBottomSheet.Entity(title, message, approveText, cancelText, image, true)
            DcaApproveBottomSheet.show("branch-change-bottom-sheet", childFragmentManager, builder)
        }
    }

    private fun upgradeLocation() {
        // The table is set before the flag is consumed, so setRestaurantTable still receives the
        // original true value. Swapping these two calls would pass false.
        homeViewModel.setRestaurantTable(inRestaurant, tableNumber, branchId)
        consumeInRestaurantFlag()
    }

    protected fun confirmBranchChange() {
        upgradeLocation()
        // Performs the same update as the matching-branch path, then reloads sections and catalog
        // for the branch now set.
        homeViewModel.loadSectionAndCatalog()
    }

    protected fun checkBranchChange() {
        // A matching branch is updated right away. A different branch goes through the
        // branch-change sheet first.
        if (homeViewModel.isCurrentBranch(branchId)) {
           upgradeLocation()
        } else {
            showBranchChangeSheet()
        }
    }

    protected fun onPromotionAction(action: PromotionDetailFragment.Companion.ButtonAction?) {
        // APPLY and REMOVE map to their messages. Null or any other action shows nothing, and so
        // does a host activity that is not an OrdersHost.
        val messageResId = when (action) {
            PromotionDetailFragment.Companion.ButtonAction.APPLY -> ResourceIds.promotionApplied
            PromotionDetailFragment.Companion.ButtonAction.REMOVE -> ResourceIds.promotionRemoved
            else -> null
        }
        messageResId?.let { resId ->
            (activity as? OrdersHost<*, *>)?.showMessage(resId, true)
        }
    }

    protected fun applyDeliveryInfo(date: Date?, type: String?, address: String?) {
        // Only scheduled-later deliveries pass their time to the tracker callback as a view-model
        // timestamp, and a null date skips this step.
        if (type == "SCHEDULE_LATER") {
            date?.let {
                tracker.setCallback(homeViewModel.createTimestamp(it.time))
            }
        }

        // Compares against the string form of selectedBranchId, so a branch id extra of "12"
        // matches a selected id of 12 even when that id is numeric.
        homeViewModel.isDeliveryAvailable = branchId == "${homeViewModel.selectedBranchId}"

        // A null date is passed on as null. Otherwise the pattern formats it with a 12-hour clock
        // and an AM/PM marker.
        homeViewModel.setDeliveryDateTime(date?.let {
            it.formatDate("yyyy-MM-dd hh:mm:ss aa")
        })

        val deliveryInformation = DeliveryInformation(
            deliveryDate = date, deliveryType = address, deliveryTime = type
        )
        homeViewModel.saveDeliveryInformation(deliveryInformation)
        // Every save ends with a success snackbar chosen from the stored delivery type.
        updateDeliveryTypeVisibility()
    }

    /**
     * Null when the host is not a BaseHomeActivity or it has no toolbar.
     */
    protected fun getToolbarDeliveryTypeRow(): DcaDeliveryTypeRow? =
        (activity as? BaseHomeActivity)?.getToolbar()?.toolbarDeliveryTypeRow
}
