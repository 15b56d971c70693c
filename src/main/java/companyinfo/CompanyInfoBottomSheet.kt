/*
 * Shows branch company info in a modal bottom sheet backed by `CompanyInfoBottomSheetViewModel`.
 * While the view model's `screenState` is `Loading`, a blocking progress bar is shown; otherwise
 * `SheetContent` is drawn from the collected `uiStateFlow`. `LaunchedEffects` starts loading the
 * location and branch data when the sheet content enters composition, and passes `Error` states to
 * `onError`. Each `ContactAction` from the sheet is turned into the matching `CompanyInfoAction`
 * and sent to `onAction`.
 */
package companyinfo

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkout5.DeliveryLocation
import app.progress.AppBlockingProgressBar
import app.resources2.ResourceIds
import app.ui.bottomsheet.AppModalBottomSheet
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.company.screen.CompanyInfoAction
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CompanyInfoBottomSheet(
    visible: Boolean,
    branchId: String?,
    onDismissRequest: () -> Unit,
    onError: (DcaError) -> Unit,
    viewModel: CompanyInfoBottomSheetViewModel = koinViewModel(),
    onAction: (CompanyInfoAction) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so `uiState` may hold a stale value
    // until the screen is visible again.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Passing false keeps the partially expanded stop, so the sheet can rest half open.
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()
    AppModalBottomSheet(
        onDismissRequest = onDismissRequest,
        visible = visible,
        sheetState = sheetState,
        content = {
            LaunchedEffects(
                viewModel = viewModel,
                branchId = branchId,
                onError = onError,
            )
            if (viewModel.screenState is CompanyInfoState.Loading) {
                // Loading replaces the whole sheet body, so `SheetContent` is not composed at all
                // until the state leaves `Loading`.
                AppBlockingProgressBar(
                    modifier = Modifier.fillMaxSize(),
                    visible = true,
                )
            } else {
                // The content lambda's parameter is forwarded as the modifier for the sheet body.
                SheetContent(
                    modifier = it,
                    uiState = uiState.value,
                    sheetTitle = stringResource(ResourceIds.companyInfoTitle),
                    onCloseClick = {
                        scope.launch {
                            // `hide()` suspends until the hide animation ends, so the caller is
                            // told to dismiss only after the sheet has animated out.
                            sheetState.hide()
                            onDismissRequest()
                        }
                    },
                    onAction = { type ->
                        when (type) {
                            is ContactAction.ViewMapAction -> onAction(CompanyInfoAction.ViewMapAction)
                            is ContactAction.EmailAction -> onAction(
                                CompanyInfoAction.EmailAction(
                                    type.content,
                                )
                            )

                            is ContactAction.CallAction -> onAction(
                                CompanyInfoAction.CallAction(
                                    type.content,
                                )
                            )

                            is ContactAction.WhatsappAction -> onAction(CompanyInfoAction.WhatsappAction(type.content))
                            // This branch has no `is`, so it is matched by equality rather than by
                            // type.
                            ContactAction.ReportAction -> onAction(CompanyInfoAction.ReportAction)
                        }
                    },
                )
            }
        }
    )
}

@Composable
private fun LaunchedEffects(
    viewModel: CompanyInfoBottomSheetViewModel,
    branchId: String?,
    onError: (DcaError) -> Unit
) {
    val context = LocalContext.current
    // With a `Unit` key, this runs once when the content enters composition and is not restarted
    // by recomposition. The context is wrapped in a `WeakReference`, so the factory does not hold
    // it strongly.
    LaunchedEffect(Unit) {
        viewModel.updateLocation(
            DeliveryLocation.factory.create(
                WeakReference(context),
                Session.provideDefaultLocation()
            ).latLng
        )
    }
    LaunchedEffect(Unit) {
        // When `branchId` is null, nothing is requested and the screen state keeps whatever value
        // the view model started with.
        if (branchId != null) {
            viewModel.getBranchById(branchId)
            // This call runs after `getBranchById` within the same coroutine.
            viewModel.searchAllBranches()
        }
    }

    // Keyed on `screenState`, so the effect restarts whenever the state changes. An `Error` equal
    // to the previous one does not fire again, because the data class compares by value.
    LaunchedEffect(viewModel.screenState){
        // Copying the state into a local value lets the `is` check smart-cast it.
        val state = viewModel.screenState
        when (state) {
            is CompanyInfoState.Error -> state.error?.let(onError)
            else -> {}
        }
    }

}
