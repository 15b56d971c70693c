/*
 * Shows a searchable, paged list of branches whose selection is sent back to the host activity as
 * a result. PopulateUi collects the shared view model's state, lays out the search toolbar, list,
 * loader, empty state and location picker, and attaches lifecycle effects that read the launch
 * arguments and start the branch load. Whether the view model is basket compatible decides the
 * mode: in that mode a confirm button ends the screen, otherwise picking an item or pressing
 * cancel does. Every exit with a result goes through finishWithResult, which reads the current
 * selection from the view model.
 */
package com.ralralor.dca.sdk.feature.account.branch

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import button.DcaButtonWithBackground
import com.google.android.gms.location.LocationServices
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.base.AppFragment
import com.ralralor.dca.sdk.feature.account.stepper.BrandStepperActivity
import app.ui.button.AppGeneralConfirmButton
import emptystate.AppEmptyStateView
import app.ui.icon.AppIcon
import locationpicker.AppDeliveryLocationPickerView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pagination.AppPaginationView
import app.ui.ext2.hasPermission
import picker.AppPickerView
import resources.Colors
import resources.Drawable
import resources.Label
import search.AppSearchBox
import search.AppSearchBoxDefaults
import app.res.Dimens
import checkout.branches.BranchUiState
import checkout.branches.BranchViewModel

class BranchFragment : AppFragment() {

    /**
     * Set by requestLocation each time it runs and used only there to check that the GPS provider
     * is enabled.
     */
    private var locationManager: LocationManager? = null
    /**
     * Scoped to the host activity through Koin, so the state outlives this fragment's view and is
     * shared with anything else in that activity that asks for the same view model.
     */
    private val viewModel by activityViewModel<BranchViewModel>()
    override fun getScreenName(): String = "branch_selection"

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        // Any state change recomposes the whole screen, including the confirm button's enabled
        // flag, which is true only while a picker item is selected.
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        Scaffold(
            modifier = Modifier.background(colorResource(Colors.background)),
            topBar = {
                ToolBar()
            },
            bottomBar = {
                ConfirmButton(state.selectedPickerItem != null)
            }
        ) { paddingValues ->
            BranchScreenContent(
                Modifier.fillMaxSize()
                    .padding(paddingValues)
                    .background(colorResource(Colors.background)),
                state
            )
            // Drawn over the list inside the scaffold content; its visibility comes from the
            // state, which showLocationPicker updates.
            AppDeliveryLocationPickerView(
                state = state.locationPickerState,
                onDismiss = { viewModel.showLocationPicker(false) },
                onDismissBrandSelector = { viewModel.dismissBrandSelector() },
            )
        }
        // These three effects hold no UI; they only hook lifecycle and state changes to the view
        // model.
        FetchBranches()
        GetActivityArguments()
        HandleEvents(state.error, state.shouldFinish)
    }

    @Composable
    private fun ToolBar() {
        // The search field's background follows the mode: one colour in basket-compatible mode,
        // another outside it.
        val toolbarColor =
            if (viewModel.isBasketCompatible()) Colors.bg_vendor_top else Colors.bg_rounded_8_white_alpha30
        AppSearchBox(
            onTextChange = { searchText ->
                viewModel.setSearchText(searchText)
            },
            onSearch = {},
            modifier = Modifier.background(colorResource(Colors.background))
                .fillMaxWidth()
                .background(
                    color = colorResource(toolbarColor),
                    shape = RoundedCornerShape(Dimens.Sizes.cornerRadius)
                )
                .padding(start = Dimens.Spacing.p16, end = Dimens.Spacing.p16),
            placeHolder = stringResource(id = Label.pb_search_placeholder),
            icon = {
                SearchIcon()
            },
            cancelButton = {
                CancelText()
            },
            colors = AppSearchBoxDefaults.colors(Color.Transparent)
        )
    }

    // Without permission or an enabled GPS provider, branches are loaded without coordinates.
    private fun requestLocation() {
        // A failed cast leaves the field null, so the provider check below reads as false and the
        // else branch loads without coordinates.
        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) &&
            locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
        ) {
            val locationClient = context?.let { LocationServices.getFusedLocationProviderClient(it) }
            // A successful lookup can still return no location; then searchBranch gets null
            // instead of coordinates.
            locationClient?.lastLocation?.addOnSuccessListener { location ->
                viewModel.searchBranch(
                    location?.let {
                        Coordinates(it.latitude, it.longitude)
                    })
            }
            // On failure the search falls back to the plain load, so the list is still filled.
            locationClient?.lastLocation?.addOnFailureListener {
                viewModel.loadBranches()
            }
        } else {
            viewModel.loadBranches()
        }
    }

    @Composable
    private fun GetActivityArguments() {
        // A newly added lifecycle observer is brought up to the current state, so this runs once
        // the effect enters composition even if the fragment was created earlier.
        LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
            arguments?.let { args ->
                viewModel.setSelectedBranchId(args.getString("deliver-type"))
                // A missing key reads as false, matching what newInstance writes when the flag is
                // absent.
                viewModel.setOpenNowFilter(args.getBoolean("with-schedule-later"))
                viewModel.setBrandsOnly(args.getBoolean("is-brand-stepper"))
            }
            // Called after the arguments are applied, so the title reflects the mode the view
            // model is in at that point.
            applyStepperTitle()
        }
    }

    @Composable
    private fun BranchScreenContent(modifier: Modifier, state: BranchUiState) {
        AppPickerView(
            modifier = modifier,
            items = state.locationPickerEntities,
            selectedItem = state.selectedPickerItem,
            onItemSelected = { item ->
                viewModel.branchSelect(item)
                // Outside the stepper a selection finishes right away.
                if (!viewModel.isBasketCompatible())
                    finishWithResult()
            }
        )
        // Loader drawn in the same area as the list while state.isLoading is true.
        AppPaginationView(
            modifier.fillMaxSize(),
            Modifier.size(Dimens.Sizes.loaderSize),
            state.isLoading
        )
        // Requiring !isLoading keeps the empty placeholder hidden while a load is running, so it
        // does not appear before results arrive.
        EmptyState(state.locationPickerEntities.isNullOrEmpty() && !state.isLoading)
    }

    private fun finishWithResult() {
        // Reads the latest state value directly rather than a composed snapshot, so a selection
        // made just before this call is included.
        val selected = viewModel.uiState.value.selectedPickerItem
        (navigator?.activityReference?.get())
            ?.let { activity ->
                activity.setResult(Activity.RESULT_OK, Intent().apply {
                    // Every extra may be null, for example when no brand or item is selected;
                    // receivers must handle missing values.
                    putExtra("branch-name", viewModel.selectedBrand?.title)
                    putExtra("brand-id", viewModel.selectedBrand?.id)
                    putExtra("branch-id", selected?.id)
                    putExtra("is-branch-valid", selected?.isValid)
                    putExtra(
                        "deliver-type",
                        viewModel.deliverType
                    )
                    // The full branch object is looked up by the selected id; with no selection
                    // the id passed in is null.
                    putExtra(
                        "branch-item",
                        viewModel.findBranchItem(
                            selected?.id
                        )
                    )
                })
            }
        // Finish runs even when the activity reference is gone, in which case the screen closes
        // without a result.
        navigator?.finish()
    }

    @Composable
    private fun HandleEvents(error: DcaError?, enabled: Boolean) {
        // Keyed on the error, so it reruns only when the error changes; clearing it afterwards
        // lets a later equal error register as a new change and be shown again.
        LaunchedEffect(error) {
            if (error != null) {
                showError(error)
                viewModel.setError(null)
            }
        }

        // Reruns whenever the flag changes and finishes only when it is true, including on first
        // composition if the state already asks to finish.
        LaunchedEffect(enabled) {
            if (enabled) finishWithResult()
        }
    }

    @Composable
    private fun CancelText() {
        // Cancel appears only outside basket-compatible mode and closes the screen without setting
        // a result.
        if (!viewModel.isBasketCompatible())
            DcaButtonWithBackground(
                text = stringResource(Label.general_cancel),
                fontColor = colorResource(Colors.text_secondary_dark_gray),
                onClick = { navigator?.finish() },
            )
    }

    @Composable
    private fun ConfirmButton(isEnabled: Boolean) {
        // Only basket-compatible mode shows the confirm button; elsewhere selecting an item
        // finishes directly.
        if (viewModel.isBasketCompatible()) {
            AppGeneralConfirmButton(
                onClick = {
                    if (viewModel.hasDeliveryLocation()) {
                        finishWithResult()
                    } else {
                        viewModel.showLocationPicker(true)
                    }
                },
                modifier = Modifier.background(colorResource(Colors.background))
                    .padding(
                        start = Dimens.Spacing.p16,
                        end = Dimens.Spacing.p16,
                        bottom = Dimens.Spacing.p16
                    ),
                text = stringResource(Label.general_confirm),
                enabled = isEnabled
            )
        }
    }

    @Composable
    private fun SearchIcon() {
        AppIcon(
            image = Drawable.ic_search_black,
            isClickable = false
        )
    }

    @Composable
    private fun FetchBranches() {
        // Starts the first branch load once per lifecycle creation instead of on every
        // recomposition.
        LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
            requestLocation()
        }
    }

    @Composable
    private fun EmptyState(enabled: Boolean) {
        AppEmptyStateView(
            image = Drawable.ic_empty_branches,
            description = stringResource(Label.basket_is_empty_placeholder),
            enabled = enabled
        )
    }

    private fun applyStepperTitle() {
        // Outside basket-compatible mode the title resource passed to the host activity is 0;
        // hosts of any other type get no title call.
        val titleRes = if (viewModel.isBasketCompatible()) Label.epos_auth_name_add else 0
        (activity as? BrandStepperActivity)?.setToolbarTitle(titleRes)
    }

    companion object {
        /**
         * A null scheduleLaterEnabled is stored as false, so the arguments always carry a boolean
         * under that key.
         */
        fun newInstance(
            deliveryType: String?,
            scheduleLaterEnabled: Boolean?,
            isBrandStepper: Boolean = false
        ): BranchFragment =
            BranchFragment().apply {
                arguments = Bundle().apply {
                    putString("deliver-type", deliveryType)
                    putBoolean("with-schedule-later", scheduleLaterEnabled ?: false)
                    putBoolean("is-brand-stepper", isBrandStepper)
                }
            }
    }
}
