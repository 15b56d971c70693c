/*
 * Lets the user pick a delivery location on a map and hands it back to the host activity. onCreate
 * reads the starting location, open mode, follow-up navigation target, listener action and
 * parameter, branch-check flag and map type from the activity's intent. onViewReady then either
 * tries to locate the device or opens the Places autocomplete overlay, and wires the picker's
 * locate and select callbacks. A selected location is saved, sent to a branch search through
 * MapViewModel, or returned at once as a RESULT_OK intent before navigating and finishing. Approve
 * bottom sheets, told apart by their string ids in onActionSelected, drive location settings,
 * permission requests and basket clearing.
 */
package com.ralralor.dca.sdk.feature.checkout.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment.Action
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import app.ui.binding2.LocationPickerBinding
import nav.deeplink.DeepLinkTarget
import app.checkout5.DeliveryLocation
import app.checkout5.DeliveryType
import app.ui.ext2.hasPermission
import app.commerce.isNotEmpty
import checkout.map.CheckoutMode
import checkout.map.MapViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.BadgeResources
import app.resources2.HomeDefaults
import app.resources2.MenuIds
import app.resources2.ResourceIds
import app.ui.ext.makeSnackbarFromText
import app.ui.ext.showError
import ui.BasePermissionListener
import ui.PermissionRequester
import java.lang.ref.WeakReference

/**
 * Subclasses only supply setupViews; the fragment is also the ActionListener that receives every
 * bottom-sheet choice, keyed by the sheet id.
 */
abstract class AbstractMapFragment : DcaBaseFragment<LocationPickerBinding>(), ActionListener {

    override val titleRes = ResourceIds.mapScreenTitle
    val layoutResId = HomeDefaults.mapFragmentLayout
    override val screenName = "map_location_picker"

    /**
     * Injected helper that runs the runtime permission request once the user has approved the
     * permission sheet.
     */
    private val locationHelper: PermissionRequester by inject()
    protected val viewModel: MapViewModel by viewModel()

    /**
     * Holds a CheckoutMode ordinal from the intent; a missing extra gives NONE, which onViewReady
     * treats like any other non-initial mode.
     */
    private var openMode: Int? = null
    private var locationManager: LocationManager? = null
    /**
     * Navigation target passed to the navigation handler after a result is set; it may be null
     * when the intent carries no "map-action" extra.
     */
    protected var mapAction: DeepLinkTarget? = null
        private set
    /**
     * Echoed back unchanged in the result intent so the caller can tell what to do with the picked
     * location.
     */
    protected var homeListenerAction: String? = null
        private set
    protected var homeListenerParam: Parcelable? = null
        private set
    /**
     * When true, selecting a location starts a branch search instead of returning the location
     * directly.
     */
    private var branchCheck: Boolean? = null
    /**
     * Starting location from the intent, or one built from the session default; it also feeds the
     * address saved after a basket clear.
     */
    private var dcaLocation: DeliveryLocation? = null
    /**
     * Starts as the door-delivery code but is replaced in onCreate by the "map-type" extra, which
     * may be null; later use goes through orEmpty().
     */
    private var mapType: String? = DeliveryType.DOOR_DELIVERY.code

    /**
     * Both launchers are registered as property initialisers, so they exist before the fragment is
     * started, as the activity-result API requires.
     */
    private val settingsResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onLocationSettingsResult
    )

    private val placeResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onPlaceResult
    )

    abstract override fun setupViews()

    /**
     * Whatever the settings screen returns, the user is next shown the permission sheet, since
     * location may now be switched on.
     */
    private fun onLocationSettingsResult(result: ActivityResult) = showLocationPermissionSheet()

    /**
     * A cancelled or failed autocomplete leaves the picker unchanged; only RESULT_OK with data
     * moves it.
     */
    private fun onPlaceResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                val place = Autocomplete.getPlaceFromIntent(intent)
                // Setting the picker's location recentres the map on the chosen place at zoom 15
                // using its address line and coordinates.
                binding.locationPicker.dcaLocation =
                    DeliveryLocation.create(
                        addressLine = place.address,
                        latLng = place.latLng,
                        zoomLevel = 15f
                    )

            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        LocationPickerBinding.inflate(inflater, container, attachToRoot)

    /**
     * Shared exit path: an empty or null location shows an error snackbar and keeps the user on
     * the screen.
     */
    private fun setResultAndFinish(
        dcaLocation: DeliveryLocation?,
        isCartCleared: Boolean
    ) {
        if (dcaLocation != null && dcaLocation.isNotEmpty) {
            // The result is set only if the activity reference is still alive, but navigation and
            // finish run either way, so a lost reference finishes without a result.
            navigationHandler()?.getActivityRef()?.get()?.let { activity ->
                val returnIntent = Intent()
                returnIntent.putExtra("location", dcaLocation)
                returnIntent.putExtra("map-home-listener-action", homeListenerAction)
                returnIntent.putExtra("map-home-listener-param", homeListenerParam)
                returnIntent.putExtra("map-is-cart-cleared", isCartCleared)
                activity.setResult(Activity.RESULT_OK, returnIntent)
            }
            // Navigation to the follow-up target happens before finish so it starts from this
            // activity.
            navigationHandler()?.navigate(mapAction)
            navigationHandler()?.finish()
        } else {
            binding.root.makeSnackbarFromText(getString(ResourceIds.invalidLocationMessage)).showError()
        }
    }

    override fun setupObservers() {
        // The base observers must be in place before this fragment's own subscriptions are added.
        super.setupObservers()
        subscribeToLiveEvents()
    }

    private fun subscribeToLiveEvents() {
        // Follows the basket-clear request issued from the branch-change sheet; Fetching shows
        // progress, and both Fail and Success hide it.
        viewModel.getClearBasketLiveData().observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                    show()
                }
                is DcaResult.Fail -> {
                    dismiss()
                    reportError(holder.e)
                }
                is DcaResult.Success -> {
                    dismiss()
                    // A false or null success leaves the user on the map with nothing saved.
                    if (holder.data == true) {
                        // Builds a local address with the fixed id "-1" from the starting
                        // location; the same id is then made the session's current address.
                        val address = Address.newInstance(
                            Session.provideUser(),
                            "-1",
                            dcaLocation?.city,
                            dcaLocation?.area,
                            false,
                            dcaLocation?.street,
                            dcaLocation?.postcode,
                            dcaLocation?.building,
                            null,
                            dcaLocation?.note,
                            Coordinates(
                                dcaLocation?.latLng?.latitude,
                                dcaLocation?.latLng?.longitude
                            ),
                            getString(ResourceIds.locationAddressName)
                        )
                        viewModel.saveAddress(address)
                        Session.setCurrentAddress("-1")
                        // The value returned is the picker's current location, not dcaLocation,
                        // and it is flagged as having cleared the cart.
                        setResultAndFinish(binding.locationPicker.dcaLocation, true)
                    }
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and above the typed getParcelableExtra is used, below it the deprecated form;
        // a missing extra or detached activity falls back to a location built from the session
        // default.
        dcaLocation = Build.VERSION.SDK_INT.let {
            if (it >= 33) {
                activity?.intent?.getParcelableExtra("location", DeliveryLocation::class.java)
            } else {
                @Suppress("DEPRECATION") activity?.intent?.getParcelableExtra<DeliveryLocation?>("location")
            }
        } ?: DeliveryLocation.createFromContext(WeakReference(context), Session.provideDefaultLocation())
        openMode = activity?.intent?.getIntExtra("open-mode", CheckoutMode.NONE.ordinal)
        // Stays null if there is no context; a null manager makes every GPS check below fall
        // through to the permission path.
        this.locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        mapAction = Build.VERSION.SDK_INT.let {
            if (it >= 33) {
                activity?.intent?.getParcelableExtra("map-action", DeepLinkTarget::class.java)
            } else {
                @Suppress("DEPRECATION") activity?.intent?.getParcelableExtra<DeepLinkTarget>("map-action")
            }
        }
        homeListenerAction = activity?.intent?.getStringExtra("map-home-listener-action")
        homeListenerParam = Build.VERSION.SDK_INT.let {
            if (it >= 33) {
                activity?.intent?.getParcelableExtra("map-home-listener-param", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION") activity?.intent?.getParcelableExtra<Parcelable>("map-home-listener-param")
            }
        }
        // Defaults to true when the extra is absent, but is null when there is no activity, and
        // null then acts as false.
        branchCheck = activity?.intent?.getBooleanExtra("branch_check", true)
        mapType = activity?.intent?.getStringExtra("map-type")
    }

    override fun onViewReady() {
        super.onViewReady()
        // Example: with no "open-mode" extra openMode is NONE, so the autocomplete overlay opens
        // at once; only INITIAL_MODE starts by locating the device.
        when (openMode) {
            CheckoutMode.INITIAL_MODE.ordinal -> {
                checkLocationAndLocate()
            }
            else -> {
                launchPlaceAutocomplete()
            }
        }
        with(binding) {
            // The default coordinates are set before the starting location, so the location
            // assigned next wins.
            locationPicker.dcaLatLng = Session.provideDefaultLocation()
            locationPicker.dcaLocation = dcaLocation
            locationPicker.onLocateButtonClickListener = {
                checkLocationAndLocate()
            }

            // The mode-specific step runs first, then the general empty-location check runs for
            // every mode.
            locationPicker.onLocationSelectListener = {
                when (openMode) {
                    // In CHECKOUT_V2 a branch search uses the session delivery type as its query;
                    // the coordinates can be null if the selection has none.
                    CheckoutMode.CHECKOUT_V2.ordinal -> {
                        viewModel.searchBranch(
                            query = Session.provideDeliveryInformation()?.deliveryType.orEmpty(),
                            coordinates = Coordinates(
                                it?.latLng?.latitude,
                                it?.latLng?.longitude
                            )
                        )
                    }
                    CheckoutMode.INITIAL_MODE.ordinal -> {
                        // In INITIAL_MODE the selection is saved as an address under the
                        // location-name string before any branch check.
                        viewModel.saveLocationAddress(it, getString(ResourceIds.locationAddressName))
                    }
                }
                if (it != null && it.isNotEmpty) {
                    // With branch checking on, the result is deferred until the view model
                    // responds; otherwise the location is returned straight away with no
                    // cart-cleared flag.
                    if (branchCheck == true) {
                        viewModel.searchBranch(
                            query = mapType.orEmpty(),
                            coordinates = Coordinates(
                                it.latLng?.latitude,
                                it.latLng?.longitude
                            )
                        )
                    } else {
                        // Same result extras as setResultAndFinish except "map-is-cart-cleared",
                        // which is left out here.
                        navigationHandler()?.getActivityRef()?.get()?.let { activity ->
                            val returnIntent = Intent()
                            returnIntent.putExtra("location", it)
                            returnIntent.putExtra("map-home-listener-action", homeListenerAction)
                            returnIntent.putExtra("map-home-listener-param", homeListenerParam)
                            activity.setResult(Activity.RESULT_OK, returnIntent)
                        }
                        navigationHandler()?.navigate(mapAction)
                        navigationHandler()?.finish()
                    }
                } else {
                    root.makeSnackbarFromText(getString(ResourceIds.invalidLocationMessage)).showError()
                }
            }
        }

        // Quietly shows the user's position on entry only when permission is already held and GPS
        // is on; no sheet is shown from here.
        if (context.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                binding.locationPicker.setMyLocationEnabled(true)
                binding.locationPicker.requestCurrentLocation()
            }
        }
    }

    private fun requestLocationPermission() {
        // With GPS off the system location settings screen is opened without waiting for a result;
        // a null manager skips this and requests the permission.
        if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
            val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        } else {
            locationHelper.requestPermission(
                context,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                object : BasePermissionListener() {
                    @SuppressLint("MissingPermission")
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        binding.locationPicker.setMyLocationEnabled(true)
                        binding.locationPicker.requestCurrentLocation()
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?
                    ) {
                        // Continuing the request lets the system dialog appear again instead of
                        // stopping at the rationale.
                        token?.continuePermissionRequest()
                    }
                })
        }
    }

    private fun launchPlaceAutocomplete() {
        // Set the fields to specify which types of place data to return after the user has made a selection.
        val fields = listOf(Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)

        // Start the autocomplete intent.
        context?.let {
            // The overlay is limited to the store's country code from the session configuration.
            val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                .setCountry(Session.provideStoreConfig()?.countryCode)
                .build(it)
            placeResultLauncher.launch(intent)
        }
    }

    /**
     * The same string is given both as the sheet id and as the tag, so onActionSelected can match
     * it.
     */
    private fun showSettingsSheet() {
        DcaApproveBottomSheet.show(
            "settings_bottom_sheet",
            childFragmentManager,
            DcaApproveBottomSheet.Entity(
                getString(ResourceIds.locationSettingsHeader),
                getString(ResourceIds.locationSettingsBody),
                getString(ResourceIds.locationSettingsConfirm),
                getString(ResourceIds.locationSettingsDismiss),
                BadgeResources.locationSheetIcon
            ),
            "settings_bottom_sheet"
        )
    }

    /**
     * Shown with only its id, which onActionSelected matches to request the permission.
     */
    private fun showLocationPermissionSheet() {
        DcaApproveBottomSheet.show(
            "location-permission-bottom-sheet",
            childFragmentManager,
            DcaApproveBottomSheet.Entity(
                getString(ResourceIds.locationPermissionHeader),
                getString(ResourceIds.locationPermissionBody),
                getString(ResourceIds.locationPermissionConfirm),
                getString(ResourceIds.locationPermissionDismiss),
                BadgeResources.locationSheetIcon
            )
        )
    }

    /**
     * Order of checks: GPS off leads to the settings sheet, an earlier denial to the rationale
     * sheet, a held permission to locating now, and anything else to the permission sheet.
     */
    private fun checkLocationAndLocate() {
        if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
            showSettingsSheet()
        } else {
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                showLocationPermissionSheet()
            } else {
                if (context.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    binding.locationPicker.setMyLocationEnabled(true)
                    binding.locationPicker.requestCurrentLocation()
                } else {
                    showLocationPermissionSheet()
                }
            }
        }
    }

    /**
     * The search menu item reopens the autocomplete overlay in any mode.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == MenuIds.searchPlaceItem) {
            launchPlaceAutocomplete()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * Only positive actions do anything; dismissing any sheet is ignored.
     */
    override fun onActionSelected(id: CharSequence?, action: Action) {
        when (id) {
            "settings_bottom_sheet" -> {
                if (action == Action.POSITIVE) {
                    // The navigation handler builds the settings intent, and it is launched for a
                    // result so onLocationSettingsResult follows.
                    navigationHandler()?.openLocationSettings { intent -> settingsResultLauncher.launch(intent) }
                }
            }
            "branch-change-bottom-sheet" -> {
                when (action) {
                    Action.POSITIVE -> {
                        // Confirms the branch chosen during the search, if one is stored, and then
                        // clears the basket; the clear result goes to the observer in
                        // subscribeToLiveEvents.
                        viewModel.getSelectedBranch()?.let {
                            viewModel.chooseBranch(it)
                        }
                        viewModel.clearBasket()
                    }
                    else -> {}
                }
            }
            "location-permission-bottom-sheet" -> {
                if (action == Action.POSITIVE) {
                    requestLocationPermission()
                }
            }
        }
    }

    /**
     * Cancelling a sheet needs no handling; the user just stays on the map.
     */
    override fun onCancelled(id: CharSequence?) {}

    companion object
}
