/*
 * Abstract fragment base that draws the company info screen in Compose and routes its user
 * actions. Subclasses call renderCompanyInfo with their view model and UI state. It collects the
 * view model's event flow, runs one-off effects, and shows either a blocking progress bar or the
 * content, plus a branch bottom sheet. All actions go through handleAction, which either builds
 * intents with the injected IntentFactory for the presenter, or calls the view model or the
 * caller's onItemSelected.
 */
package com.ralralor.dca.sdk.feature.account.company.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.AppFragment
import companyinfo.CompanyInfoBottomSheet
import app.intent.IntentFactory
import app.checkout5.DeliveryLocation
import org.koin.android.ext.android.inject
import app.progress.AppBlockingProgressBar
import app.resources2.ResourceIds
import app.toolbar.AppBackButtonToolbar
import app.company.CompanyInfoUiState
import company.info.BaseCompanyInfoViewModel as CompanyInfoViewModel
import java.lang.ref.WeakReference

abstract class BaseCompanyInfoFragment : AppFragment() {
    /**
     * Koin's inject returns a Lazy, so the IntentFactory is resolved only when the viewModel
     * getter below is first read.
     */
    private val lazyViewModel = inject<IntentFactory>()

    @Composable
    private fun launchEffects(
        companyInfoViewModel: CompanyInfoViewModel,
        state: CompanyInfoState
    ) {
        // Keyed on Unit, this runs once when the composable enters composition, not on
        // recomposition; the location reaches the view model only when latLng is non-null.
        LaunchedEffect(Unit) {
            val deliveryLocation = DeliveryLocation.factory.create(
                WeakReference(context),
                Session.provideDefaultLocation()
            )
            deliveryLocation.latLng?.let { companyInfoViewModel.updateSelectedLocation(it) }
        }

        // Keyed on state, this reruns each time the event flow yields a different value; only an
        // Error with a non-null error reaches handleError, so Idle, Loading and Error(null) do
        // nothing.
        LaunchedEffect(state) {
            if (state is CompanyInfoState.Error) {
                state.error?.let { error ->
                    handleError(error)
                }
            }
        }
    }

    internal fun handleAction(
        action: CompanyInfoAction,
        companyInfoViewModel: CompanyInfoViewModel,
        onItemSelected: ((String?) -> Unit)? = null
    ) {
        // Each intent branch calls presenter?., so when presenter is null the action is dropped
        // without error.
        when (action) {
            is CompanyInfoAction.ViewMapAction -> {
                presenter?.openBranchMap()
            }

            is CompanyInfoAction.EmailAction -> {
                presenter?.launchIntent(
                    viewModel.createEmailIntent(
                        action.content
                    )
                )
            }

            is CompanyInfoAction.CallAction -> {
                presenter?.launchIntent(
                    viewModel.createDialIntent(action.content)
                )
            }

            is CompanyInfoAction.WhatsappAction -> {
                presenter?.launchIntent(
                    viewModel.createSmsChooserIntent(action.content)
                )
            }

            CompanyInfoAction.ReportAction -> {
                presenter?.launchIntent(
                    viewModel.createViewIntent(
                        "https://www.restaurant.example/report-form/"
                    )
                )
            }

            is CompanyInfoAction.SeeBranchDetailsAction -> {
                // The sheet is shown by renderCompanyInfo from uiState.showCompanyInfoBottomSheet
                // and uiState.branchId, not here.
                companyInfoViewModel.showCompanyInfoBottomSheet(true, action.id)
            }

            is CompanyInfoAction.ServedBrandClickAction -> {
                // When onItemSelected is null, as for actions coming from the bottom sheet, a
                // brand click has no effect; a null item passes a null id.
                onItemSelected?.invoke(action.item?.id)
            }
        }
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    protected fun renderCompanyInfo(
        companyInfoViewModel: CompanyInfoViewModel,
        uiState: CompanyInfoUiState,
        onItemSelected: ((String?) -> Unit)? = null,
    ) {
        // Lifecycle-aware collection stops reading the flow while the fragment is below the
        // started state; the current value drives both the effects and the loading switch.
        val eventFlow =
            companyInfoViewModel.eventFlow.collectAsStateWithLifecycle()
        launchEffects(
            companyInfoViewModel = companyInfoViewModel,
            state = eventFlow.value
        )
        Scaffold(
            topBar = {
                AppBackButtonToolbar(
                    title = stringResource(ResourceIds.companyInfoTitle),
                    onBackClick = { presenter?.finish() }
                )
            }
        ) { paddings ->
            if (eventFlow.value is CompanyInfoState.Loading) {
                // While Loading, the progress bar replaces the content entirely, but the bottom
                // sheet below is still composed.
                AppBlockingProgressBar(
                    modifier = Modifier.fillMaxSize(),
                    visible = true
                )
            } else {
                CompanyInfoScreenContent(
                    paddingValues = paddings,
                    uiState = uiState,
                    onAction = { action ->
                        handleAction(
                            action,
                            companyInfoViewModel,
                            onItemSelected
                        )
                    }
                )
            }

            // Composed in both branches; dismissing it resets the flag through the view model, and
            // its actions reach handleAction without onItemSelected.
            CompanyInfoBottomSheet(
                visible = uiState.showCompanyInfoBottomSheet,
                branchId = uiState.branchId,
                onDismissRequest = {
                    companyInfoViewModel.showCompanyInfoBottomSheet(false)
                },
                onError = { handleError(it) },
                onAction = {
                    handleAction(
                        action = it,
                        companyInfoViewModel = companyInfoViewModel
                    )
                }
            )
        }
    }

    private val viewModel: IntentFactory
        get() = lazyViewModel.value
}
