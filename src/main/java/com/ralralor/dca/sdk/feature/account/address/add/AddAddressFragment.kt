/*
 * Runs the add-address screen as a Compose fragment. It reads UI state from a Koin-provided view
 * model and draws a scaffold with a toolbar, the address form and a blocking progress bar. Form
 * events go either to the view model or to the presenter's map screen. The chosen map location
 * comes back through an activity-result launcher and is handed to the view model. When the state's
 * finishActivity flag turns true, the host activity gets RESULT_OK and is finished.
 */
package com.ralralor.dca.sdk.feature.account.address.add

import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.address.AddAddressView
import app.address.AddressEvent
import app.address.add.AddAddressUiState
import app.address.add.AddAddressViewModel
import app.address.add.isSaveButtonValid
import app.commerce.handleErrorState
import app.checkout5.DeliveryLocation
import app.progress.AppBlockingProgressBar
import app.res.Dimens
import app.resources2.ResourceIds
import app.toolbar.AppBackButtonToolbar
import app.ui.feedback.SnackbarHelper
import checkout.map.CheckoutMode
import com.ralralor.dca.core.model.Session
import app.base.AppActivity
import com.ralralor.dca.sdk.base.AppFragment
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel
import java.lang.ref.WeakReference

class AddAddressFragment : AppFragment() {

    private val addAddressScreenName = "add_address"

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        renderScreen()
    }

    @Composable
    private fun renderScreen(
        viewModel: AddAddressViewModel = koinViewModel()
    ) {
        // State is read through handleErrorState, whose fail callback calls showError with null.
        val uiState = viewModel.uiStateFlow.handleErrorState(activity as AppActivity,
            fail = { viewModel.showError(null) })
        val addressResultLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) {
            // Only RESULT_OK results reach applyAddress, so a cancelled map screen leaves the
            // state as it was; an OK result with no intent data passes null.
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                viewModel.applyAddress(
                    if (data != null) {
                        // The class-typed getParcelableExtra overload exists only from API 33, so
                        // older devices use the untyped generic form.
                        if (Build.VERSION.SDK_INT >= 33) {
                            data.getParcelableExtra("location", DeliveryLocation::class.java)
                        } else {
                            data.getParcelableExtra<DeliveryLocation>("location")
                        }
                    } else {
                        null
                    }
                )
            }
        }
        Scaffold(topBar = { renderToolbar() }) { paddingValues ->
            renderContent(
                modifier = Modifier.padding(paddingValues = paddingValues),
                state = uiState.value
            ) { viewEvent ->
                when (viewEvent) {
                    is AddressEvent.OnRefineMapClick -> presenter?.openMap(
                        location = viewEvent.location,
                        intentAction = addressResultLauncher::launch
                    )
                    is AddressEvent.OnSaveClick -> {
                        val currentState = uiState.value
                        when {
                            // Saving needs a non-empty country code and an initialized view model.
                            // Otherwise a snackbar offers to open the map with no preset location,
                            // and addAddress is not called.
                            currentState.countryCode.isEmpty() || !viewModel.isInitialized() ->
                                showAlertDialog(callback = {
                                presenter?.openMap(
                                    location = null,
                                    intentAction = addressResultLauncher::launch
                                )
                            })
                            else -> viewModel.addAddress()
                        }
                    }
                    else -> viewModel.handleUiAction(viewEvent)
                }
            }

            // Drawn after the form in the scaffold body so it sits over it while isLoading is
            // true.
            AppBlockingProgressBar(
                modifier = Modifier
                    .padding(paddingValues = paddingValues)
                    .fillMaxWidth(),
                visible = uiState.value.isLoading,
            )

            // Opens the map once when no location has been refined yet
            navigateToMap {
                // The check runs inside the launched effect, so the map opens on entry only when
                // the view model has not been initialized.
                if (!viewModel.isInitialized()) {
                    presenter?.let { activePresenter ->
                        val checkoutMode = if (Session.provideCurrentAddress() == null) {
                            CheckoutMode.INITIAL_MODE.ordinal
                        } else {
                            CheckoutMode.NONE.ordinal
                        }
                        // The starting point is the session's default location, built with a weak
                        // reference to the context.
                        val location = DeliveryLocation.create(
                            WeakReference(context), Session.provideDefaultLocation()
                        )
                        activePresenter.openMap(checkoutMode, location, intentAction = addressResultLauncher::launch)
                    }
                }
            }
        }
    }

    override fun getScreenName(): String
        = addAddressScreenName

    @Composable
    private fun finishActivity(shouldFinish: Boolean) {
        // Keyed on shouldFinish, so the effect restarts only when the flag changes, and a false
        // value does nothing.
        LaunchedEffect(shouldFinish) {
            if (shouldFinish) {
                // The result is set before finish so the calling activity receives RESULT_OK.
                presenter?.getActivityRef()?.get()?.setResult(Activity.RESULT_OK)
                presenter?.finish()
            }
        }
    }

    @Composable
    private fun renderContent(
        modifier: Modifier,
        state: AddAddressUiState,
        action: (AddressEvent) -> Unit) {
        AddAddressView(
            modifier = modifier
                .padding(horizontal = Dimens.PaddingDp.size30)
                .verticalScroll(rememberScrollState()),
            state = state,
            uiActions = action,
            isSaveEnabled = state.isSaveButtonValid()
        )
        // Called after the form so every state update re-checks the finish flag.
        finishActivity(shouldFinish = state.finishActivity)
    }

    @Composable
    private fun navigateToMap(block: suspend CoroutineScope.() -> Unit) {
        // A Unit key launches the block once while this composable stays in composition;
        // recompositions do not relaunch it.
        LaunchedEffect(key1 = Unit, block = block)
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun renderToolbar() {
        val toolbarName = stringResource(id = ResourceIds.addAddressTitle)
        // Going back finishes without setting a result.
        AppBackButtonToolbar(title = toolbarName, onBackClick = { presenter?.finish() })
    }

    private fun showAlertDialog(callback: () -> Unit) {
        // The callback runs only when the snackbar action is tapped.
        SnackbarHelper.showSnackbar(activity, ResourceIds.alertMessage,
            actionText = ResourceIds.alertActionLabel, onActionClick = callback)
    }

    companion object {
        /**
         * Returns a new fragment each time; it takes no arguments.
         */
        fun create(): AddAddressFragment {
            return AddAddressFragment()
        }
    }
}
