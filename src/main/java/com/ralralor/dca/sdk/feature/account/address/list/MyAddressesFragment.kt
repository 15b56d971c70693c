/*
 * Draws the saved-addresses screen in Compose: a toolbar with back and add actions above a body
 * that shows a progress bar, an empty state or the address list, chosen from the view model's
 * state. The add and edit screens are opened through the presenter, and each result returns
 * through its own activity-result launcher. When the add screen returns, the list is always
 * reloaded. When the edit screen returns, the list is reloaded and a snackbar shown only on
 * RESULT_OK.
 */
package com.ralralor.dca.sdk.feature.account.address.list

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.LatLng
import app.base.AppActivity
import com.ralralor.dca.sdk.base.AppFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.address.ui.MyAddressEmptyStateView as AddressEmptyState
import app.address.ui.AddressList
import app.commerce.handleErrorState
import app.extensions.orZero
import app.ui.feedback.SnackbarHelper
import app.ui.icon.AppIconButton
import app.account.addresses.MyAddressesUiState
import app.account.addresses.MyAddressesViewModel
import app.progress.AppProgressBar
import app.res.Dimens
import app.res.DrawableIds
import app.resources2.ResourceIds
import app.toolbar.AppBackButtonToolbar

internal class MyAddressesFragment : AppFragment() {

    override fun getScreenName() = "addresses"

    private val viewModel: MyAddressesViewModel by viewModel()

    /**
     * Both launchers are registered in field initializers because registerForActivityResult must
     * be called before the fragment is created; registering them later would throw.
     */
    private val primaryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAddResult(it) }
    private val secondaryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onEditResult(it) }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun renderToolbar() {
        val title = stringResource(ResourceIds.myAddresses)
        AppBackButtonToolbar(
            title = title,
            onBackClick = { presenter?.finish() },
            actions = { AppIconButton(iconRes = DrawableIds.add, onIconClick = { launchAddAddress() }) }
        )
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        renderScreen()
    }

    @Composable
    fun renderAddressList(state: MyAddressesUiState) {
        // A null list becomes empty, and a missing default address gives empty name and line
        // strings, with its coordinates passed through orZero.
        AddressList(
            addresses = state.addresses ?: emptyList(),
            defaultAddressLatLng = LatLng(
                state.defaultAddress?.latitude.orZero(),
                state.defaultAddress?.longitude.orZero()
            ),
            defaultAddressName = state.defaultAddress?.name ?: "",
            defaultAddressLine = state.defaultAddress?.addressLine ?: "",
            onActionClick = { action -> handleAction(action, state.defaultAddress?.id) }
        )
    }

    @Composable
    fun renderContent(modifier: Modifier) {
        // The host activity must be an AppActivity or the cast throws; the error callback clears
        // the view model's error by setting it to null.
        val uiState by viewModel.stateFlow.handleErrorState(activity as AppActivity) { viewModel.setError(null) }
        Box(modifier = modifier.fillMaxWidth()) {
            // Loading wins over any data; the empty state needs both a null or empty list and a
            // blank default address line, so a default address alone still shows the list.
            if (uiState.isLoading) {
                AppProgressBar(Modifier.align(Alignment.Center), Modifier.size(Dimens.Progress.size), true)
            } else if (uiState.addresses.isNullOrEmpty() && uiState.defaultAddress?.addressLine.isNullOrEmpty()) {
                // Nothing saved yet: offer to add the first address
                AddressEmptyState(onEmptyStateAction = { launchAddAddress() })
            } else {
                renderAddressList(uiState)
            }
        }
    }

    @Composable
    fun renderScreen() {
        Scaffold(topBar = { renderToolbar() }) { paddingValues ->
            renderContent(Modifier.padding(paddingValues))
        }
    }

    private fun onAddResult(result: ActivityResult) {
        // The result code is ignored, so cancelling the add screen also refetches.
        viewModel.getAddresses()
    }

    private fun onEditResult(result: ActivityResult) {
        // A cancelled edit leaves the list as it is and shows no snackbar.
        if (result.resultCode == Activity.RESULT_OK) {
            SnackbarHelper.showSnackbar(activity, ResourceIds.addressUpdated, true)
            viewModel.getAddresses()
        }
    }

    private fun handleAction(action: AddressListRoute, defaultAddressId: String?) {
        // Every route other than NavigateToEditAddress opens the add screen.
        when (action) {
            is AddressListRoute.NavigateToEditAddress -> launchEditAddress(action.addressId ?: defaultAddressId)
            else -> launchAddAddress()
        }
    }

    private fun launchAddAddress() {
        // The presenter hands an Intent to this callback; with no presenter nothing is launched.
        presenter?.openAddAddress { primaryLauncher.launch(it) }
    }

    private fun launchEditAddress(addressId: String?) {
        presenter?.openEditAddress(addressId) { secondaryLauncher.launch(it) }
    }

    companion object {
        fun create(): MyAddressesFragment {
            return MyAddressesFragment()
        }
    }
}
