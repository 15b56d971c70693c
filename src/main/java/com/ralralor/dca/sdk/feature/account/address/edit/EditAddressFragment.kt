package com.ralralor.dca.sdk.feature.account.address.edit

import app.address.add.AddAddressUiState
import app.address.add.isSaveButtonValid
import app.address.AddAddressView
import app.address.AddressEvent
import address.edit.EditAddressViewModel
import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.zalsara.ApproveBottomSheetContent
import app.ui.bottomsheet.AppModalBottomSheet
import app.checkout5.DeliveryLocation
import app.base.AppActivity
import com.ralralor.dca.sdk.base.AppFragment
import app.res.Dimens
import app.res.DrawableIds
import app.commerce.handleErrorState
import app.ui.icon.AppIconButton
import org.koin.androidx.compose.koinViewModel
import app.progress.AppBlockingProgressBar
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import app.toolbar.AppBackButtonToolbar

class EditAddressFragment : AppFragment() {
    companion object {
        /**
         * Builds the fragment with the address id stored under the "id" argument key, which
         * onCreate reads back; a null id is stored as is and later becomes an empty string.
         */
        fun newInstance(addressId: String?): EditAddressFragment {
            val fragment = EditAddressFragment()
            val bundle = Bundle().apply {
                putString("id", addressId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Starts empty and is only assigned in onCreate, so composables that pass it to the view model
     * see the argument value only once onCreate has run.
     */
    var addressId = ""
        private set
    override fun getScreenName(): String = "edit_address"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addressId = arguments?.getString("id").orEmpty()
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        EditAddressScreen()
    }


    /**
     * Confirmation sheet for deleting the address. skipPartiallyExpanded opens it fully expanded,
     * and both the cancel button and a dismiss gesture call onDismiss.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ApproveBottomSheet(
        visible: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit
    ) {
        AppModalBottomSheet(
            onDismissRequest = onDismiss,
            visible = visible,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            content = { modifier ->
                ApproveBottomSheetContent(
                    modifier = modifier,
                    iconRes = BadgeResources.deleteAddressImage,
                    title = stringResource(ResourceIds.deleteAddressTitle),
                    message = stringResource(ResourceIds.deleteAddressDescription),
                    positiveText = stringResource(ResourceIds.deleteAddressApprove),
                    negativeText = stringResource(ResourceIds.cancel),
                    negativeAction = onDismiss,
                    positiveAction = onConfirm
                )
            })
    }


    /**
     * Lays out the address form in a horizontally padded, vertically scrollable column. The save
     * button's enabled state is recomputed from the current state on each recomposition.
     */
    @Composable
    fun EditAddressContent(
        modifier: Modifier, state: AddAddressUiState, uiActions: (AddressEvent) -> Unit
    ) {
        val columnModifier = modifier
            .padding(horizontal = Dimens.PaddingDp.size30)
            .verticalScroll(rememberScrollState())

        AddAddressView(
            modifier = columnModifier,
            uiActions = uiActions,
            state = state,
            isSaveEnabled = state.isSaveButtonValid(),
        )
        // Called on every recomposition, but its effect is keyed on the flag, so it only re-runs
        // when finishActivity changes.
        FinishActivity(state.finishActivity)
    }

    /**
     * Wires the view model to the form, the map picker, the delete sheet and the progress overlay.
     * The address is loaded once when the screen first composes.
     */
    @Composable
    fun EditAddressScreen(viewModel: EditAddressViewModel = koinViewModel()) {

        // Collects the UI state through handleErrorState with the hosting AppActivity; its
        // callback clears the error in the view model via setError(null).
        val state: AddAddressUiState by viewModel.uiState
            .handleErrorState(getActivity() as AppActivity) {
                viewModel.setError(null)
            }

        val launcher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val data = result.data
            // A result with no data intent yields a null location, which is still passed to
            // updateForm.
            val location: DeliveryLocation? = if (data != null) {
                // From API 33 (Tiramisu) the typed getParcelableExtra overload is used; older
                // versions fall back to the untyped call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("location", DeliveryLocation::class.java)
                } else {
                    data.getParcelableExtra("location")
                }
            } else {
                null
            }
            viewModel.updateForm(location)
        }

        Scaffold(topBar = {
            Toolbar {
                // The delete icon does not delete directly. It calls setLoading(true), and the
                // sheet below takes its visibility from getIsLoading().
                viewModel.setLoading(true)
            }
        }) { paddingValues ->
            EditAddressContent(
                modifier = Modifier.padding(paddingValues),
                state = state
            ) {
                // Refine-map and save are handled here because they need the presenter, the
                // launcher or addressId; every other event goes to onUiAction.
                when (it) {
                    is AddressEvent.OnRefineMapClick -> {
                        // The presenter hands back an intent that is launched through the
                        // launcher, so the chosen location returns in the result callback above.
                        // If presenter is null, nothing opens.
                        presenter?.openMap(
                            location = it.location
                        ) { intent -> launcher.launch(intent) }
                    }

                    is AddressEvent.OnSaveClick -> {
                        viewModel.editAddress(addressId)
                    }

                    else -> viewModel.onUiAction(it)
                }
            }
            // Drawn after the form inside the same content slot, so it covers the form while
            // state.isLoading is true.
            AppBlockingProgressBar(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                visible = state.isLoading
            )
        }

        // Drives the delete sheet: dismissing calls setLoading(false), and confirming deletes the
        // address by its id.
        val isLoading = viewModel.getIsLoading()
        ApproveBottomSheet(isLoading, onDismiss = {
            viewModel.setLoading(false)
        }, onConfirm = {
            viewModel.deleteAddress(addressId)
        })

        // Keyed on Unit, so the fetch runs once when the screen enters composition and is not
        // repeated on recomposition.
        LaunchedEffect(key1 = Unit) {
            viewModel.getAddress(addressId)
        }
    }

    @Composable
    private fun FinishActivity(finish: Boolean) {
        // Re-runs whenever the flag changes but acts only when it is true.
        LaunchedEffect(key1 = finish) {
            if (finish) {
                // Sets RESULT_OK on the activity before finishing, so the caller receives a
                // success result. Each step is skipped if the presenter or the activity reference
                // is null.
                presenter?.getActivityRef()?.get()?.setResult(Activity.RESULT_OK)
                presenter?.finish()
            }
        }
    }

    // The back arrow closes the screen; the action icon calls onActionClick.
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Toolbar(onActionClick: () -> Unit) {
        AppBackButtonToolbar(
            title = stringResource(ResourceIds.editAddressTitle),
            actions = {
                AppIconButton(
                    iconRes = DrawableIds.deleteIcon, onIconClick = {
                        onActionClick()
                    })
            },
            onBackClick = {
                presenter?.finish()
            }
        )
    }
}
