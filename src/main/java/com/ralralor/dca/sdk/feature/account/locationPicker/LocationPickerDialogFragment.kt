/*
 * Shows a non-draggable bottom sheet where the user picks a delivery type, a location or branch,
 * and either an immediate or a scheduled time, then reports the choice through
 * OrderRequestBuilder.onPick. Arguments arrive as an Entity read in onCreate. The view model's
 * LiveData streams feed branch results into applyLocationPicker, which caches them per delivery
 * type and rebuilds the time items and the location list. Activity results from the map, the
 * multi-search, the branch list and the brand stepper re-enter the same flow. The confirm button
 * checks branch availability and whether the cart can be delivered before it calls onPick and
 * dismisses.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable as BaseView
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import app.profile.AccessState
import checkout.map.CheckoutMode
import app.ui.binding2.DeliveryOptionsBinding
import app.extensions.isToday
import app.checkout5.DeliveryLocation
import app.checkout5.DeliveryType
import app.commerce.getEarliestDeliveryTime
import app.commerce.isCartPreOrderable as isDeliverable
import app.commerce.isOpenNow
import app.ui.ext2.hasPermission
import app.intent.IntentFactory
import kotlinx.parcelize.Parcelize
import livedata.observeResource
import app.delivery.LocationPickerPageEntity as LocationResult
import app.dca.model.BaseEntity
import app.navigation.NavigationHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.PermissionRequester
import app.base.RouterActivity
import app.resources2.DcaSdk
import app.R
import app.R as UiKitR
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.showError
import dateutils.toDeliveryDate as toDeliverySlot
import androidx.core.view.isVisible
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * Generic over the binding type and the listener type; the base sheet supplies binding and
 * listener. ActionListener receives the clear-basket approve sheet's buttons.
 */
open class LocationPickerDialogFragment : DcaBaseBottomSheetFragment<DeliveryOptionsBinding, LocationPickerDialogFragment.OrderRequestBuilder>(),
    ActionListener {

    /**
     * Implemented by the host that opened the sheet. onCancelled, inherited from CancelListener,
     * is called when the user taps the first picker's action text.
     */
    interface OrderRequestBuilder : DcaBaseBottomSheetFragment.CancelListener {
        /**
         * location is the chosen picker item id, or the branch id on the brand-stepper path. time
         * is the DELIVER_NOW or SCHEDULE_LATER item. date is non-null only when the type's cached
         * zone allows scheduling. isBrandStepper is true only when the call comes from the
         * brand-stepper result.
         */
        fun onPick(
            tag: CharSequence?,
            location: String?,
            type: DcaChooseType.ItemEntity?,
            time: DcaChooseType.ItemEntity?,
            date: Date?,
            branchId: String?,
            brandId: String?,
            isOpen: Boolean?,
            isBrandStepper: Boolean? = false,
            brandName: String? = null
        )
    }

    /**
     * Arguments for the sheet. A null deliveryType falls back to the same map-flag default as the
     * field. actionTextViewVisibility feeds the first picker's action text, and openMode is copied
     * into the openMode field.
     */
    @Parcelize
    data class Entity(
        val deliveryType: String?,
        val deliveryTime: Date?,
        val actionTextViewVisibility: Boolean? = false,
        val openMode: OpenMode = OpenMode.DEFAULT
    ) : BaseEntity(), Parcelable

    companion object {
        /**
         * Does nothing when fragmentManager is null. The entity goes into the arguments under
         * "item_entity", and onCreate reads it back from there.
         */
        fun show(
            tag: String = "DcaPromotionBottomSheet",
            fragmentManager: FragmentManager?,
            entity: Entity?,
            analyticsName: String? = null
        ) {
            fragmentManager?.let {
                val fragment = LocationPickerDialogFragment()
                val bundle = Bundle().apply {
                    putParcelable("item_entity", entity)
                    putString("analytics_name", analyticsName)
                }
                fragment.arguments = bundle
                fragment.show(it, tag)
            }
        }

        enum class OpenMode {
            DEFAULT,
            CHECKOUT
        }

        /**
         * Mirrors the expandable time layout. It is EXPANDED only while SCHEDULE_LATER is applied.
         */
        enum class CollapseState { COLLAPSED, EXPANDED }
    }

    protected val viewModel: LocationPickerViewModel by viewModel()

    private val permissionRequester: PermissionRequester by inject()

    internal val intentFactory: IntentFactory by inject()
    /**
     * Written by applyDeliveryType next to each expand or collapse of the layout.
     */
    private var collapseState = AtomicReference(CollapseState.COLLAPSED)
    private var openMode = AtomicReference(OpenMode.DEFAULT)
    /**
     * Null means no scheduled time is chosen. It is set from the arguments, from the date picker,
     * from applyDeliveryType (which clears it unless SCHEDULE_LATER is applied) and from
     * setSelectedDate.
     */
    private var selectedDate: Date? = null
    /**
     * Kept so that onDestroyView can remove exactly the listener instance that setupDateTimePicker
     * added.
     */
    private var dateTimePickerListener: SingleDateAndTimePicker.OnDateChangedListener? = null
    private var argsEntity: Entity? = null
    /**
     * Null when the hosting activity is not a RouterActivity. In that case every navigation call
     * in the listeners becomes a no-op through the safe calls.
     */
    internal var navigationHandler: NavigationHandler? = null
    private var locationManager: LocationManager? = null
    /**
     * Only an explicit false map flag selects drive-thru; true or null both give door delivery.
     */
    private var deliveryTypeCode: String? = if (DcaSdk.getInstance().isMapEnabled == false) {
        DeliveryType.DRIVE_THRU.code
    } else {
        DeliveryType.DOOR_DELIVERY.code
    }
    /**
     * Read by setupActionListener to show the action text, together with the store code.
     */
    private var isScheduleLaterAvailable: Boolean? = false
    /**
     * Per-type cache of the last branch result, paired as (branch or location item, time
     * information). Null means nothing has been received for that type yet, so setupSelection asks
     * the view model instead. applyLocationPicker and setupBranchValidation rewrite it.
     */
    private var deliveryZonesNormal: Pair<DcaDeliveryLocationPicker.ItemEntity?, DeliveryTimeInformation?>? = null
    private var deliveryZonesSelfPickup: Pair<DcaDeliveryLocationPicker.ItemEntity?, DeliveryTimeInformation?>? = null
    private var deliveryZonesDriveThru: Pair<DcaDeliveryLocationPicker.ItemEntity?, DeliveryTimeInformation?>? = null
    private var deliveryZonesInRestaurant: Pair<DcaDeliveryLocationPicker.ItemEntity?, DeliveryTimeInformation?>? = null
    /**
     * The delivery type items from the last locations result; their selected flags are set before
     * they are passed to the first picker.
     */
    private var chooseTypes: List<DcaChooseType.ItemEntity>? = null
    private var isDeliveryTypeInitialized: Boolean = false

    /**
     * Result of the multi-search opened for logged-in users. On OK the type switches to door
     * delivery and the locations reload; any other result shows a centred error snackbar.
     */
    private val permissionLauncherLocation: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            focusRoot()

            if (result.resultCode == Activity.RESULT_OK) {
                deliveryTypeCode = DeliveryType.DOOR_DELIVERY.code
                viewModel.loadLocations()
            } else {
                val snackbar = binding.root.makeSnackbarFromResource(R.string.location_not_selected)
                // Centres the text view that the Material snackbar layout uses for its message.
                snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).textAlignment =
                    View.TEXT_ALIGNMENT_CENTER
                snackbar.showError()
            }
        }
    /**
     * Result of the map opened for guests. The DeliveryLocation extra is read with the typed
     * getter on API 33 and later, and with the deprecated getter below that.
     */
    private val launcherBranch: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            focusRoot()

            if (result.resultCode == Activity.RESULT_OK) {
                deliveryTypeCode = DeliveryType.DOOR_DELIVERY.code
                val location = result.data?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableExtra("location", DeliveryLocation::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra<DeliveryLocation>("location")
                    }
                }
                // The address is saved and the selection applied before the items are read back,
                // so the picker and the coordinates below come from the updated list.
                viewModel.saveAddressFromPlace(location, getString(R.string.picked_location_title))
                viewModel.applyPickerSelection()
                binding.deliveryLocationPicker.dcaItems = viewModel.getPickerItems()
                val latLng = viewModel.getPickerItems()?.firstOrNull()?.coordinates
                // Requests branch data for door delivery at the first item's coordinates; the
                // answer arrives through the branch search observer.
                viewModel.updateLocationForType(
                    deliveryTypeCode,
                    binding.firstChooseType.dcaSelectedItem?.id,
                    Coordinates(latLng?.first, latLng?.second)
                )
            }
        }
    /**
     * Result of the branch list. The result code is not checked; only the presence of a
     * "branch-id" extra matters. Only drive-thru and self-pickup fetch the branch, and the answer
     * comes back through getBranchByIdStatus in observeSubmit.
     */
    private val launcherBranchInfo: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            focusRoot()

            val branchId = result.data?.getStringExtra("branch-id")
            if (branchId != null) {
                val chooseType = binding.firstChooseType.dcaSelectedItem?.id
                if (chooseType == DeliveryType.DRIVE_THRU.code) {
                    viewModel.getBranchById(branchId, DeliveryType.DRIVE_THRU.code)
                } else if (chooseType == DeliveryType.SELF_PICKUP.code) {
                    viewModel.getBranchById(branchId, DeliveryType.SELF_PICKUP.code)
                }
            }
        }
    /**
     * Result of the brand stepper. On OK it confirms the branch and calls onPick directly, without
     * the confirm button's availability and cart checks, then dismisses.
     */
    private val launcherLocation: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            focusRoot()

            if (result.resultCode == Activity.RESULT_OK) {
                val branchId = result.data?.getStringExtra("branch-id")
                // Missing extra gives true; missing result data gives null.
                val isBranchValid = result.data?.getBooleanExtra("is-branch-valid", true)
                viewModel.confirmAddress(branchId)
                listener?.onPick(
                    tag,
                    branchId,
                    binding.firstChooseType.dcaSelectedItem,
                    binding.secondChooseType.dcaItems.firstOrNull { it.id == Session.provideDeliveryInformation()?.deliveryTime },
                    Session.provideDeliveryInformation()?.deliveryDate,
                    branchId,
                    result.data?.getStringExtra("brand-id"),
                    isBranchValid,
                    true,
                    result.data?.getStringExtra("branch-name")
                )

                dismiss()
            }
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): DeliveryOptionsBinding {
        return DeliveryOptionsBinding.inflateAttached(inflater, container, attachToRoot)
    }

    @SuppressLint("RestrictedApi", "VisibleForTests")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Runs each time the dialog is shown. It finds the sheet container, turns off dragging and
        // shape animations, and forces the expanded state, so the sheet cannot be swiped away.
        val sheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        sheetDialog.setOnShowListener {
            val bottomSheet = sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.isDraggable = false
                sheetDialog.behavior.disableShapeAnimations()
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return sheetDialog
    }

    /**
     * Reloads the delivery types and locations, and refreshes the user's last known position when
     * the permission and GPS allow it.
     */
    fun resetState() {
        viewModel.loadLocations()
        requestCurrentLocation()
    }

    /**
     * Starts the loads first and wires the listeners afterwards; the loaded data is delivered
     * through the observers registered in onViewCreated.
     */
    override fun onViewReady() {
        super.onViewReady()
        resetState()
        setupLocationPickerListener(this)
        setupActionListener()
        setupChooseTypeListener()
        setupDateTimePicker()
        setupDeliveryClickListener()
        // Applies the arguments read in onCreate again; a null entity leaves the fields as they
        // are.
        setArgs(argsEntity)
        // Called without a type, so the session's stored delivery type decides whether the
        // location picker is enabled.
        setLocationPickerEnabled()
    }

    /**
     * The arguments are read here, before any view exists, so that deliveryTypeCode, selectedDate
     * and the action-text flag are ready when the view is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            argsEntity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("item_entity", Entity::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable("item_entity")
            }
        }

        navigationHandler = (activity as? RouterActivity<*>)?.ensureRouter()
        setArgs(argsEntity)
        // Stays null if the service is missing or not a LocationManager; requestCurrentLocation
        // then skips the lookup.
        locationManager = context?.getSystemService("location") as? LocationManager
    }

    /**
     * The listener is removed before super, while the binding can still be reached.
     */
    override fun onDestroyView() {
        binding.dateTimePicker.apply {
            removeOnDateChangedListener(dateTimePickerListener)
        }
        dateTimePickerListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds the date picker with the argument date, which may be null.
        binding.dateTimePicker.setDefaultDate(selectedDate)
        // Before the first picker is set up the selection can be null; that is not in-restaurant,
        // so every section stays visible.
        applyDeliveryTypeDisplay(binding.firstChooseType.dcaSelectedItem?.id)
        observeViewModel()
        focusRoot()
    }

    /**
     * Returns the isDeliveryTypeInitialized flag.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return isDeliveryTypeInitialized
    }

    /**
     * Each observer casts parentFragment to BaseView, so the sheet must be shown from a parent
     * fragment of that type.
     */
    fun observeViewModel() {
        observeLocations()
        observeChooseType()
        observeSubmit()
        observeRouting()
    }

    /**
     * Only the positive button clears the basket. The outcome arrives through
     * getClearBasketStatus, which observeRouting turns into the confirm button's enabled state.
     */
    override fun onActionSelected(tag: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
        when (button) {
            DcaBaseBottomSheetFragment.Action.POSITIVE -> {
                viewModel.clearBasket()
            }
            else -> {}
        }
    }

    override fun onCancelled(tag: CharSequence?) {}

    /**
     * Open for subclasses. A null entity changes nothing.
     */
    open fun setArgs(entity: Entity?) {
        entity?.let {
            openMode.set(it.openMode)

            deliveryTypeCode = it.deliveryType ?: if (DcaSdk.getInstance().isMapEnabled == false) {
                DeliveryType.DRIVE_THRU.code
            } else {
                DeliveryType.DOOR_DELIVERY.code
            }
            selectedDate = it.deliveryTime
            isScheduleLaterAvailable = it.actionTextViewVisibility
        }
    }

    /**
     * Handles the time picker. DELIVER_NOW is refused with a snackbar while the cart holds a
     * made-to-order item; any other choice is applied.
     */
    private fun setupChooseTypeListener() {
        with(binding) {
            firstChooseType.dcaDecorateVisibility = false
            secondChooseType.onItemClickListener = { chooseTime ->
                if (chooseTime == "DELIVER_NOW" && viewModel.hasMadeToOrderItem()) {
                    bottomContainer.makeSnackbarFromResource(R.string.deliver_now_not_available).showError()
                } else {
                    applyDeliveryType(chooseTime)
                    // Requests a layout on each expansion update so the sheet resizes while the
                    // time section animates.
                    expandableLayout.onExpansionUpdateLister = { _, _ -> root.requestLayout() }
                }
            }
        }
    }

    /**
     * The action text shows when the arguments allow scheduling later or a store code exists.
     * Tapping it dismisses the sheet and reports a cancel to the listener.
     */
    private fun setupActionListener() {
        with(binding) {
            firstChooseType.dcaDecorateVisibility = false
            firstChooseType.dcaActionTextViewVisibility =
                isScheduleLaterAvailable == true || !viewModel.getStoreCode().isNullOrEmpty()
            firstChooseType.onActionViewClickListener = {
                this@LocationPickerDialogFragment.dismiss()
                listener?.onCancelled(this@LocationPickerDialogFragment.tag)
            }
            // On a type change the picker is enabled or disabled, the scan layout is toggled, and
            // cached zones are reused or requested before the button text is chosen.
            firstChooseType.onItemClickListener = { chooseType ->
                setLocationPickerEnabled(chooseType)
                applyDeliveryTypeDisplay(chooseType)
                deliveryLocationPicker.dcaDeliveryType = chooseType
                deliveryLocationPicker.dcaTitle = firstChooseType.dcaSelectedItem?.title
                setupSelection(chooseType)

                if (chooseType == DeliveryType.IN_RESTAURANT.code) {
                    button.text = getString(UiKitR.string.in_restaurant_confirm)
                    // Asks for the camera permission without opening the camera; the confirm
                    // button asks again with navigation on.
                    requestCameraPermission()
                } else if (chooseType == DeliveryType.DINE_IN.code) {
                    // Dine-in hides the location list; applyDeliveryTypeDisplay has already
                    // disabled confirm for it.
                    deliveryLocationPicker.isVisible = false
                    button.text = getString(R.string.confirm)
                } else {
                    deliveryLocationPicker.isVisible = true
                    button.text = getString(R.string.confirm)
                }
            }
        }
    }

    /**
     * Uses 24-hour mode. Every date change is stored and then checked by
     * updateDeliveryTimeSelection, which may move it to an allowed slot.
     */
    private fun setupDateTimePicker() {
        with(binding.dateTimePicker) {
            setIsAmPm(false)
            dateTimePickerListener = SingleDateAndTimePicker.OnDateChangedListener { _, date ->
                selectedDate = date
                updateDeliveryTimeSelection()
            }
            addOnDateChangedListener(dateTimePickerListener)
        }
    }

    /**
     * Tells three cases apart by picker id: another location, another branch, or a plain listed
     * location.
     */
    private fun setupLocationPickerListener(fragment: Fragment) {
        with(binding) {
            updateCurrentAddressAvailability()
            deliveryLocationPicker.onLocationSelectListener = { id ->
                if (id == "id-different-location") {
                    if (Session.isLoggedIn()) {
                        navigationHandler?.openMultiSearch { intent ->
                            permissionLauncherLocation.launch(intent)
                        }
                    } else {
                        navigationHandler?.let { handler ->
                            val mode = if (Session.provideCurrentAddress() == null)
                                CheckoutMode.INITIAL_MODE.ordinal else CheckoutMode.NONE.ordinal
                            val location = DeliveryLocation.create(
                                WeakReference(context),
                                Session.provideDefaultLocation()
                            )
                            // A guest without an address yet opens the map too: MapActivity shows it without one only when it may navigate back.
                            handler.openMapForFragment(
                                fragment,
                                mode,
                                location,
                                isAbleToNavigateBack = true,
                                intentAction = { intent -> launcherBranch.launch(intent) }
                            )
                        }
                    }
                } else if (id == "id-different-branch") {
                    // The type and the schedule-later choice are passed so the branch list can
                    // match them.
                    val selectedId = firstChooseType.dcaSelectedItem?.id
                    val isScheduleLater = secondChooseType.dcaSelectedItem?.id == "SCHEDULE_LATER"
                    // A multi-brand block sends the user to the brand stepper, whose result
                    // completes the pick in launcherLocation; otherwise the branch list opens.
                    if (viewModel.isMultiBrandBlocked(selectedId)) {
                        navigationHandler?.openBrandStepper(selectedId) { intent ->
                            launcherLocation.launch(intent)
                        }
                    } else {
                        navigationHandler?.openBranchForFragment(fragment, selectedId, isScheduleLater) { intent ->
                            launcherBranchInfo.launch(intent)
                        }
                    }
                } else {
                    // A plain location stores its coordinates and starts a branch search for the
                    // current type. The result is handled in observeLocations.
                    val latLng = deliveryLocationPicker.dcaSelectedItem?.coordinates
                    with(viewModel) {
                        setSelectedLatLng(latLng)
                        searchBranchByLocation(firstChooseType.dcaSelectedItem?.id, latLng)
                    }
                }
            }
        }
    }

    /**
     * Builds the time choices: DELIVER_NOW always, and SCHEDULE_LATER only when enabled.
     * Self-pickup and drive-thru use the pickup titles.
     */
    private fun setupDeliveryTimeItems(
        isOpenNow: Boolean = true,
        isScheduleLaterEnabled: Boolean = true,
        locationId: String?
    ) {
        var titles = getString(R.string.deliver_now).to(getString(R.string.deliver_later))
        val pickupTitles = getString(R.string.pickup_now).to(getString(R.string.pickup_later))
        val type = binding.firstChooseType.dcaSelectedItem?.id
        if (type == DeliveryType.SELF_PICKUP.code || type == DeliveryType.DRIVE_THRU.code) {
            titles = pickupTitles
        }
        val items = ArrayList<DcaChooseType.ItemEntity>()
        val deliveryInformation = Session.provideDeliveryInformation()
        // && binds before ||. For example, an open branch with a stored date for the same branch
        // and scheduling on leaves DELIVER_NOW unselected. A closed branch with scheduling on
        // selects SCHEDULE_LATER. With scheduling off, DELIVER_NOW is selected and is the only
        // item.
        val isDeliverNowSelected = deliveryInformation?.deliveryDate == null && isOpenNow ||
            locationId != viewModel.getSelectedBranchId() && isOpenNow ||
            !isScheduleLaterEnabled
        items.add(
            DcaChooseType.ItemEntity(
                "DELIVER_NOW",
                isDeliverNowSelected,
                titles.first,
                UiKitR.drawable.ic_deliver_now,
                analyticName = "deliver_now"
            )
        )
        if (isScheduleLaterEnabled) {
            // Mirrors the rule above: a stored date for the same open branch, or any closed
            // branch, selects scheduling.
            val isScheduleLaterSelected = deliveryInformation?.deliveryDate != null &&
                locationId == viewModel.getSelectedBranchId() && isOpenNow ||
                !isOpenNow
            items.add(
                DcaChooseType.ItemEntity(
                    "SCHEDULE_LATER",
                    isScheduleLaterSelected,
                    titles.second,
                    R.drawable.ic_deliver_later,
                    analyticName = "deliver_later"
                )
            )
        }

        // The column count equals the item count (one or two). The items are not clickable while
        // the cart holds a made-to-order item.
        binding.secondChooseType.setup(
            items,
            DcaChooseType.ChooseTypeEntity(
                items.size,
                R.layout.choose_type_item,
                isClickable = !viewModel.hasMadeToOrderItem()
            )
        )
        // Applies whichever item the view model reports as selected, so the time section collapses
        // or expands to match.
        applyDeliveryType(viewModel.getSelectedPickerId(items))
    }

    /**
     * In-restaurant with no cached zone switches to the scan layout: the pickers are hidden and
     * linearContainer is shown. All other cases show the pickers.
     */
    private fun applyDeliveryTypeDisplay(deliveryType: String?) {
        val isInRestaurantScan = deliveryType == DeliveryType.IN_RESTAURANT.code && deliveryZonesInRestaurant == null
        with(binding) {
            deliveryLocationPicker.isVisible = !isInRestaurantScan
            secondChooseType.isVisible = !isInRestaurantScan
            expandableLayout.isVisible = !isInRestaurantScan
            dateTimePicker.isVisible = !isInRestaurantScan
            linearContainer.isVisible = isInRestaurantScan
        }
        if (deliveryType == DeliveryType.DINE_IN.code) {
            // Dine-in disables confirm.
            setConfirmEnabled(false)
        }
    }

    /**
     * Explains a refused confirm. Snackbar first, when the cart is deliverable at the chosen date
     * but the time was reported unavailable. Then the clear-basket sheet, when the branch is
     * unavailable. Otherwise a generic time error.
     */
    private fun showZalsaRa(isSelectedTimeAvailable: Boolean?) {
        val cart = viewModel.getCart()
        if (cart != null && cart.isDeliverable(selectedDate) && isSelectedTimeAvailable == false) {
            binding.bottomContainer.makeSnackbarFromResource(R.string.cart_items_unavailable_at_time).showError()
        } else if (!viewModel.isBranchAvailable(
                getSelectedBranchIdForType(),
                binding.firstChooseType.dcaSelectedItem?.id
            )
        ) {
            DcaApproveBottomSheet.show(
                manager = childFragmentManager,
                entity = DcaApproveBottomSheet.Entity(
                    title = getString(UiKitR.string.clear_basket),
                    description = if (isSelectedTimeAvailable == false) {
                        getString(R.string.selected_time_unavailable)
                    } else {
                        getString(UiKitR.string.clear_basket_description)
                    },
                    positiveText = getString(UiKitR.string.clear_basket),
                    negativeText = getString(UiKitR.string.cancel),
                    image = UiKitR.drawable.ic_clear_basket
                )
            )
        } else {
            binding.bottomContainer.makeSnackbarFromResource(R.string.delivery_time_not_available).showError()
        }
    }

    /**
     * The picker offers the current address only when the session has one.
     */
    private fun updateCurrentAddressAvailability() {
        binding.deliveryLocationPicker.dcaCurrentAddressAvailable = Session.provideCurrentAddress() != null
    }

    /**
     * DELIVER_NOW and any other value collapse the time section and clear selectedDate.
     * SCHEDULE_LATER expands it and keeps the current date, or falls back to the view model's
     * scheduled time rounded to a delivery slot.
     */
    private fun applyDeliveryType(chooseTime: String?) {
        var date: Date? = null
        when (chooseTime) {
            "DELIVER_NOW" -> {
                binding.expandableLayout.collapse()
                collapseState.set(CollapseState.COLLAPSED)
            }

            "SCHEDULE_LATER" -> {
                collapseState.set(CollapseState.EXPANDED)
                binding.expandableLayout.expand()
                date = selectedDate ?: viewModel.getScheduledCalendar().time.toDeliverySlot()
            }

            else -> {
                binding.expandableLayout.collapse()
                collapseState.set(CollapseState.COLLAPSED)
            }
        }
        selectedDate = date
        // Validates the resulting date, which may move it or leave a null date alone.
        updateDeliveryTimeSelection()
    }

    /**
     * In-restaurant without a scanned zone opens the camera flow instead of submitting.
     */
    private fun setupDeliveryClickListener() {
        binding.button.setOnClickListener {
            if (binding.firstChooseType.dcaSelectedItem?.id == DeliveryType.IN_RESTAURANT.code && deliveryZonesInRestaurant == null) {
                requestCameraPermission(true)
                return@setOnClickListener
            }
            // isScheduleLaterOrNull reflects the cached zone's scheduling flag for the type. When
            // it is true and a date exists, the cart is checked at that date; otherwise it is
            // checked at the current time.
            var isTimeIsOpen: Boolean? = if (isScheduleLaterOrNull() == true && selectedDate != null) {
                viewModel.getCart()?.isDeliverable(selectedDate)
            } else {
                viewModel.getCart()?.isDeliverable(Calendar.getInstance().time)
            }
            // An empty or missing cart always counts as deliverable.
            if (viewModel.getCart()?.items.isNullOrEmpty()) {
                isTimeIsOpen = true
            }
            // Read as (branch available and time open) or guest checkout allowed.
            if (viewModel.isBranchAvailable(
                    getSelectedBranchIdForType(),
                    binding.firstChooseType.dcaSelectedItem?.id
                ) && isTimeIsOpen == true || viewModel.isGuestCheckoutAllowed()
            ) {
                viewModel.confirmAddress(binding.deliveryLocationPicker.dcaSelectedItem?.id)
                // Door delivery takes the branch id from the view model; other types take it from
                // their cached zone.
                val branchId = if (binding.firstChooseType.dcaSelectedItem?.id == DeliveryType.DOOR_DELIVERY.code) {
                    viewModel.getSelectedBranchId()
                } else {
                    getSelectedBranchIdForType()
                }
                listener?.onPick(
                    tag,
                    binding.deliveryLocationPicker.dcaSelectedItem?.id,
                    binding.firstChooseType.dcaSelectedItem,
                    if (isScheduleLaterOrNull() != true) {
                        binding.secondChooseType.dcaItems
                            .firstOrNull { it.id == "DELIVER_NOW" }
                    } else {
                        binding.secondChooseType.dcaSelectedItem
                    },
                    if (isScheduleLaterOrNull() == true) selectedDate else null,
                    branchId,
                    binding.deliveryLocationPicker.dcaSelectedItem?.brandId,
                    binding.deliveryLocationPicker.dcaSelectedItem?.isValid
                )

                dismiss()
            } else {
                showZalsaRa(isTimeIsOpen)
            }
        }
    }

    /**
     * Reuses the cached zone for the type if present; otherwise the view model is asked to load
     * it. In-restaurant is never requested here, only reused.
     */
    private fun setupSelection(type: String?) {
        if (type == DeliveryType.SELF_PICKUP.code) {
            val zones = deliveryZonesSelfPickup
            if (zones == null) {
                viewModel.updateLocationForType(type, binding.firstChooseType.dcaSelectedItem?.id)
            } else {
                applyLocationPicker(zones)
            }
        } else if (type == DeliveryType.DRIVE_THRU.code) {
            val zones = deliveryZonesDriveThru
            if (zones == null) {
                viewModel.updateLocationForType(type, binding.firstChooseType.dcaSelectedItem?.id)
            } else {
                applyLocationPicker(zones)
            }
        } else if (type == DeliveryType.DOOR_DELIVERY.code) {
            val zones = deliveryZonesNormal
            if (zones == null) {
                viewModel.updateLocationForType(type, binding.firstChooseType.dcaSelectedItem?.id)
            } else {
                applyLocationPicker(zones)
            }
        } else if (type == DeliveryType.IN_RESTAURANT.code) {
            val zones = deliveryZonesInRestaurant
            if (zones != null) {
                applyLocationPicker(zones)
            }
        }
    }

    /**
     * Any type not listed, including null, falls back to the door delivery cache.
     */
    private fun getSelectedBranchIdForType(): String? {
        return when (binding.firstChooseType.dcaSelectedItem?.id) {
            DeliveryType.DOOR_DELIVERY.code -> deliveryZonesNormal?.first?.id
            DeliveryType.SELF_PICKUP.code -> deliveryZonesSelfPickup?.first?.id
            DeliveryType.DRIVE_THRU.code -> deliveryZonesDriveThru?.first?.id
            DeliveryType.IN_RESTAURANT.code -> deliveryZonesInRestaurant?.first?.id
            else -> deliveryZonesNormal?.first?.id
        }
    }

    /**
     * Checks selectedDate against the slot state for the current type. A future date closed at
     * that time is replaced by an adjusted date. CLOSED jumps to the nearest open date. Other
     * non-open states leave the date unchanged. Open dates, and past dates closed at this time
     * today, snap to the earliest delivery time.
     */
    private fun updateDeliveryTimeSelection() {
        val deliverySlot = viewModel.getDeliverySlot(selectedDate, binding.firstChooseType.dcaSelectedItem?.id)
        if (deliverySlot == AccessState.CLOSED_AT_THIS_TIME) {
            val date = selectedDate
            if (date != null && date.after(Calendar.getInstance().time)) {
                setupAccess(viewModel.getAdjustedDate(selectedDate, binding.firstChooseType.dcaSelectedItem?.id))
                return
            }
        }

        if (deliverySlot != AccessState.OPEN &&
            (deliverySlot != AccessState.CLOSED_AT_THIS_TIME || selectedDate?.isToday() != true)
        ) {
            if (deliverySlot == AccessState.CLOSED) {
                setSelectedDate(viewModel.getNearestOpenDate(binding.firstChooseType.dcaSelectedItem?.id))
            }
            return
        }

        // A null date, meaning deliver now, leaves everything unchanged.
        selectedDate?.let { date ->
            val branchDays = viewModel.getMaxDeliveryTime(binding.firstChooseType.dcaSelectedItem?.id)
            // The earliest delivery time allowed by the branch's maximum delivery time, rounded to
            // a slot; if none is found, nothing changes.
            date.getEarliestDeliveryTime(branchDays)?.toDeliverySlot()?.let {
                setupAccess(it)
            }
        }
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
    }

    /**
     * Null when no zone is cached for the type, which callers treat as not scheduling.
     */
    private fun isScheduleLaterOrNull(): Boolean? {
        return when (binding.firstChooseType.dcaSelectedItem?.id) {
            DeliveryType.DOOR_DELIVERY.code -> deliveryZonesNormal?.second?.isScheduleLaterEnabled
            DeliveryType.SELF_PICKUP.code -> deliveryZonesSelfPickup?.second?.isScheduleLaterEnabled
            DeliveryType.DRIVE_THRU.code -> deliveryZonesDriveThru?.second?.isScheduleLaterEnabled
            DeliveryType.IN_RESTAURANT.code -> deliveryZonesInRestaurant?.second?.isScheduleLaterEnabled
            else -> deliveryZonesNormal?.second?.isScheduleLaterEnabled
        }
    }

    /**
     * The confirm button is enabled only when the clear-basket status is exactly true.
     */
    private fun observeRouting() {
        viewModel.getClearBasketStatus().observeResource(viewLifecycleOwner, parentFragment as BaseView) { isEnabled ->
            setConfirmEnabled(isEnabled == true)
        }
    }

    /**
     * Handles the branch fetched by id after the branch list returns. The same view model setup as
     * in observeLocations runs here before the result is applied.
     */
    private fun observeSubmit() {
        viewModel.getBranchByIdStatus().observeResource(
            viewLifecycleOwner,
            parentFragment as BaseView,
            showLoading = true,
            // Submit stays disabled until applyLocationPicker enables it again.
            onFetching = { setConfirmEnabled(false) },
            // A failure is handled as no branch found; door delivery also shows the out-of-zone
            // error.
            onFail = { handleNoBranchFound() }
        ) { entity ->
            viewModel.setDeliveryZones(entity?.deliveryZones)
            viewModel.setSelectedTime(entity?.branch?.distance)
            viewModel.setLocationList(entity?.deliveryTimeInformation?.availableDeliveryTimes)
            viewModel.addDeliveryMinutes(binding.firstChooseType.dcaSelectedItem?.id)
            // The delivery type is saved only when the session already has a current address.
            if (Session.provideCurrentAddress() != null) {
                viewModel.saveDeliveryType(entity?.branch?.id)
            }
            onLocationResult(entity)
            // The reload runs last, after onLocationResult has received the entity.
            viewModel.loadCurrentAddress()
        }
    }

    /**
     * Handles results of searches by coordinates. A failure marks the current type as having no
     * branch.
     */
    private fun observeLocations() {
        viewModel.getBranchSearchLiveData().observeResource(viewLifecycleOwner, parentFragment as BaseView, onFail = { handleNoBranchFound() }) { result ->
            viewModel.run {
                setDeliveryZones(result?.deliveryZones)
                setSelectedTime(result?.branch?.distance)
                setLocationList(result?.deliveryTimeInformation?.availableDeliveryTimes)
                // The minutes are keyed on the type chosen in the type picker, not on anything
                // in the result.
                addDeliveryMinutes(binding.firstChooseType.dcaSelectedItem?.id)
            }
            onLocationResult(result)
        }
    }

    private fun observeChooseType() {
        viewModel.getLocationsStatus().observeResource(viewLifecycleOwner, parentFragment as BaseView) { entity ->
            chooseTypes = entity?.locationPickerEntity?.deliveryTypeItems
            viewModel.setPickerItems(entity?.locations)

            // Marks the item whose id equals deliveryTypeCode; if none matches, nothing is
            // marked by this line.
            chooseTypes?.firstOrNull { it.id == deliveryTypeCode }?.selected = true
            // A single option is always preselected
            if (chooseTypes?.size == 1) {
                chooseTypes?.first()?.selected = true
            }

            // setup runs after selected has been set, so the picker receives the items
            // already marked.
            binding.firstChooseType.setup(
                chooseTypes,
                entity?.locationPickerEntity?.deliveryTypeEntity
            )
            // dcaSelectedItem is read after setup, so it reflects the list just set.
            viewModel.updateLocationForType(
                deliveryTypeCode,
                binding.firstChooseType.dcaSelectedItem?.id
            )
            binding.deliveryLocationPicker.run {
                // Uses the selected type's title, or an empty title when nothing is selected.
                dcaTitle = chooseTypes?.firstOrNull { it.selected }?.title ?: ""
            }
        }
    }

    /**
     * Rebuilds the current type's entry as not found. For door delivery this invalidates the
     * selected location and shows the out-of-zone error.
     */
    private fun handleNoBranchFound() {
        setupBranchValidation(binding.firstChooseType.dcaSelectedItem?.id)
        if (binding.firstChooseType.dcaSelectedItem?.id == DeliveryType.DOOR_DELIVERY.code) {
            binding.bottomContainer.makeSnackbarFromResource(UiKitR.string.location_out_of_zone).showError()
        }
    }

    /**
     * A branch with a name is applied as the current zone and shows the time picker. Otherwise the
     * time picker is hidden and the entry is marked; an explicitly invalid branch also gets the
     * out-of-zone message.
     */
    private fun onLocationResult(result: LocationResult?) {
        updateCurrentAddressAvailability()
        val hasTitle = !result?.branch?.name.isNullOrEmpty()
        binding.secondChooseType.isVisible = hasTitle
        if (hasTitle) {
            applyLocationPicker(Pair(result?.branch, result?.deliveryTimeInformation))
        } else {
            setupBranchValidation(binding.firstChooseType.dcaSelectedItem?.id)
            if (result?.branch?.isValid == false) {
                binding.bottomContainer.makeSnackbarFromResource(UiKitR.string.location_out_of_zone).showError()
            }
        }
    }

    /**
     * Whether to go on to the camera after the grant is passed through to
     * CameraPermissionListener.
     */
    private fun requestCameraPermission(shouldNavigateToCamera: Boolean? = false) {
        permissionRequester.requestPermission(context, "android.permission.CAMERA", CameraPermissionListener(shouldNavigateToCamera, this))
    }

    /**
     * Applies a branch result to the current type. Confirm is enabled, except that door delivery
     * needs at least one picker item. The time items are rebuilt and the zone is cached under the
     * type. A closed branch is marked as closed instead of being listed.
     */
    private fun applyLocationPicker(zones: Pair<DcaDeliveryLocationPicker.ItemEntity?, DeliveryTimeInformation?>?) {
        setConfirmEnabled(true)
        if (binding.firstChooseType.dcaSelectedItem?.id == DeliveryType.DOOR_DELIVERY.code) {
            val items = viewModel.getPickerItems()
            setConfirmEnabled(!items.isNullOrEmpty())
        }

        viewModel.setLocationList(zones?.second?.availableDeliveryTimes)
        // Scheduling is offered only when both the zone and the view model allow it.
        val isScheduleLaterEnabled = zones?.second?.isScheduleLaterEnabled == true &&
            viewModel.isScheduleLaterEnabled()
        val openNow = Calendar.getInstance().time.isOpenNow(viewModel.getBranchDays())
        // First pass with the real open state. The open paths below rebuild the items again with
        // isOpenNow at its default of true.
        setupDeliveryTimeItems(
            openNow,
            isScheduleLaterEnabled,
            zones?.first?.id
        )
        binding.deliveryLocationPicker.dcaDeliveryType = binding.firstChooseType.dcaSelectedItem?.id
        val id = binding.firstChooseType.dcaSelectedItem?.id
        if (id == DeliveryType.DOOR_DELIVERY.code) {
            deliveryZonesNormal = zones
            viewModel.updatePickerSelection(zones?.first)
            if (!Calendar.getInstance().time.isOpenNow(viewModel.getBranchDays())) {
                val selectedItem = binding.firstChooseType.dcaSelectedItem?.id
                // Passed so that a closed door-delivery location stays valid when scheduling is
                // allowed.
                val isScheduleLaterAvailable = zones?.second?.isScheduleLaterEnabled ?: false
                setupBranchValidation(selectedItem, false, isScheduleLaterAvailable)
            } else {
                setupDeliveryTimeItems(
                    isScheduleLaterEnabled = zones?.second?.isScheduleLaterEnabled == true &&
                        viewModel.isScheduleLaterEnabled(),
                    locationId = zones?.first?.id
                )
                binding.deliveryLocationPicker.dcaItems = viewModel.getPickerItems()
            }
        } else if (id == DeliveryType.DRIVE_THRU.code) {
            deliveryZonesDriveThru = zones
            if (!Calendar.getInstance().time.isOpenNow(viewModel.getBranchDays())) {
                setupBranchValidation(binding.firstChooseType.dcaSelectedItem?.id, false)
            } else {
                setupDeliveryTimeItems(
                    isScheduleLaterEnabled = zones?.second?.isScheduleLaterEnabled == true &&
                        viewModel.isScheduleLaterEnabled(),
                    locationId = zones?.first?.id
                )
                val item = deliveryZonesDriveThru?.first
                if (item != null) {
                    // Pickup-style types list only their single cached branch, or nothing when it
                    // is null.
                    binding.deliveryLocationPicker.dcaItems = listOf(item)
                } else {
                    binding.deliveryLocationPicker.dcaItems = emptyList()
                }
            }
        } else if (id == DeliveryType.SELF_PICKUP.code) {
            deliveryZonesSelfPickup = zones
            if (!Calendar.getInstance().time.isOpenNow(viewModel.getBranchDays())) {
                setupBranchValidation(binding.firstChooseType.dcaSelectedItem?.id, false)
            } else {
                setupDeliveryTimeItems(
                    isScheduleLaterEnabled = zones?.second?.isScheduleLaterEnabled == true &&
                        viewModel.isScheduleLaterEnabled(),
                    locationId = zones?.first?.id
                )
                val item = deliveryZonesSelfPickup?.first
                if (item != null) {
                    binding.deliveryLocationPicker.dcaItems = listOf(item)
                } else {
                    binding.deliveryLocationPicker.dcaItems = emptyList()
                }
            }
        } else if (id == DeliveryType.IN_RESTAURANT.code) {
            deliveryZonesInRestaurant = zones
            if (!Calendar.getInstance().time.isOpenNow(viewModel.getBranchDays())) {
                setupBranchValidation(binding.firstChooseType.dcaSelectedItem?.id, false)
            } else {
                setupDeliveryTimeItems(
                    isScheduleLaterEnabled = zones?.second?.isScheduleLaterEnabled == true &&
                        viewModel.isScheduleLaterEnabled(),
                    locationId = zones?.first?.id
                )
                val item = deliveryZonesInRestaurant?.first
                if (item != null) {
                    binding.deliveryLocationPicker.dcaItems = listOf(item)
                } else {
                    binding.deliveryLocationPicker.dcaItems = emptyList()
                }
            }
        }
    }

    /**
     * Builds a branch row with an open or closed badge and no address. A closed row reads as the
     * closed text, " | ", then the open times when they are known; otherwise it reads as the
     * closed-now text. A closed row is marked invalid and keeps its open times. An open row is
     * marked valid and drops them.
     */
    private fun buildItem(item: DcaDeliveryLocationPicker.ItemEntity?, isOpen: Boolean): DcaDeliveryLocationPicker.ItemEntity {
        if (!isOpen) {
            val statusText = if (item?.branchOpenTimes != null) {
                getString(UiKitR.string.closed) + " | " + item.branchOpenTimes
            } else {
                getString(UiKitR.string.closed_now)
            }
            return DcaDeliveryLocationPicker.ItemEntity(
                item?.id,
                item?.name,
                null,
                statusText,
                selected = false,
                icon = R.drawable.bg_branch_status,
                negativeIcon = R.drawable.ic_branch_status,
                isValid = false,
                branchOpenTimes = item?.branchOpenTimes
            )
        }
        return DcaDeliveryLocationPicker.ItemEntity(
            item?.id,
            item?.name,
            null,
            getString(UiKitR.string.open_now),
            selected = false,
            icon = R.drawable.bg_branch_status,
            negativeIcon = R.drawable.ic_branch_status,
            isValid = true
        )
    }

    /**
     * Does not ask for permission. It reads the fused last location only when fine location is
     * already granted and the GPS provider is on. The location passed on can be null.
     */
    private fun requestCurrentLocation() {
        if (context.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            val manager = locationManager
            if (manager != null && manager.isProviderEnabled("gps")) {
                val client = context?.let { LocationServices.getFusedLocationProviderClient(it) }
                client?.lastLocation?.addOnSuccessListener { location: Location? ->
                    viewModel.setUserLocation(location)
                }
            }
        }
    }

    /**
     * In-restaurant disables the location picker. A null argument falls back to the type stored in
     * the session.
     */
    private fun setLocationPickerEnabled(deliveryType: String? = null) {
        val type = deliveryType ?: Session.provideDeliveryInformation()?.deliveryType
        binding.deliveryLocationPicker.dcaIsEnabled = type != DeliveryType.IN_RESTAURANT.code
    }

    /**
     * A date past the end of its slot is replaced by the nearest open date for the current type.
     */
    private fun setupAccess(date: Date?) {
        if (viewModel.isAfterSlotEnd(date)) {
            setSelectedDate(viewModel.getNearestOpenDate(binding.firstChooseType.dcaSelectedItem?.id))
        } else {
            setSelectedDate(date)
        }
    }

    /**
     * Updates the picker first and the field second; the field is what onPick and the checks read.
     */
    private fun setSelectedDate(date: Date?) {
        binding.dateTimePicker.setDefaultDate(date)
        selectedDate = date
    }

    /**
     * Runs after each activity result so the root view gets key focus again. Back is always
     * consumed, but it dismisses only when a store code exists.
     */
    private fun focusRoot() {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!viewModel.getStoreCode().isNullOrEmpty()) {
                    dismiss()
                }
                true
            } else false
        }
    }

    /**
     * Marks the current type's entry. Pickup-style types replace their cached branch with a built
     * open or closed row and keep the time information. Door delivery badges the selected saved
     * location. When scheduling is not enabled, that location becomes invalid with an empty
     * address. While closed, the invalid item stays selectable.
     */
    private fun setupBranchValidation(
        deliveryType: String?,
        isOpen: Boolean = true,
        isScheduleLaterEnabled: Boolean? = null
    ) {
        if (deliveryType == DeliveryType.SELF_PICKUP.code) {
            deliveryZonesSelfPickup = buildItem(
                deliveryZonesSelfPickup?.first,
                isOpen
            ).to(deliveryZonesSelfPickup?.second)
            binding.deliveryLocationPicker.dcaItems = deliveryZonesSelfPickup?.first?.let { listOf(it) } ?: emptyList()
        } else if (deliveryType == DeliveryType.DRIVE_THRU.code) {
            deliveryZonesDriveThru = buildItem(
                deliveryZonesDriveThru?.first,
                isOpen
            ).to(deliveryZonesDriveThru?.second)
            binding.deliveryLocationPicker.dcaItems = deliveryZonesDriveThru?.first?.let { listOf(it) } ?: emptyList()
        } else if (deliveryType == DeliveryType.DOOR_DELIVERY.code) {
            val first = viewModel.getPickerItems()?.firstOrNull { it.selected }
            if (first != null) {
                first.badge = if (isOpen) getString(UiKitR.string.open_now) else getString(UiKitR.string.delivery_closed)
            }
            val locations = viewModel.getPickerItems()
            if (locations != null) {
                val selected = locations.firstOrNull { it.selected }
                if (selected != null) {
                    if (isScheduleLaterEnabled != true) {
                        selected.isValid = false
                        selected.address = ""
                    }
                    binding.deliveryLocationPicker.setInvalidItemSelectable(!isOpen)
                }
            }
            binding.deliveryLocationPicker.dcaItems = viewModel.getPickerItems()
        } else if (deliveryType == DeliveryType.IN_RESTAURANT.code) {
            deliveryZonesInRestaurant = buildItem(
                deliveryZonesInRestaurant?.first,
                isOpen
            ).to(deliveryZonesInRestaurant?.second)
            binding.deliveryLocationPicker.dcaItems = deliveryZonesInRestaurant?.first?.let { listOf(it) } ?: emptyList()
        }
    }

    @Parcelize
    data class TimeRange(
        val startTime: String?,
        val endTime: String?,
        val isOpen: Boolean?
    ) : BaseEntity(), Parcelable

    @Parcelize
    data class AvailableDeliveryTime(
        val day: String?,
        val isOpen: Boolean,
        val startTime: String?,
        val endTime: String?,
        val isOpenNow: Boolean?,
        val timeRanges: List<TimeRange>?
    ) : BaseEntity(), Parcelable

    /**
     * Second half of each cached zone pair; availableDeliveryTimes is handed to the view model
     * through setLocationList.
     */
    @Parcelize
    data class DeliveryTimeInformation(
        val isScheduleLaterEnabled: Boolean?,
        val availableDeliveryTimes: List<AvailableDeliveryTime>?
    ) : BaseEntity(), Parcelable
}
