/*
 * Shows the user's saved cards as a Compose screen driven by the view model's uiState. PopulateUi
 * builds a Scaffold with a back toolbar and CardList, which collects uiState and renders the list,
 * an empty view, a loading overlay, a snackbar trigger and a delete-confirmation sheet. User
 * actions go back to the view model: remove opens the sheet through showMessage(true, hash),
 * confirming calls deleteCard with the hash held in state, and a radio tap calls
 * setDefaultCreditCard.
 */
package com.ralralor.dca.sdk.feature.account.cards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.zalsara.ApproveBottomSheetContent
import app.base.AppActivity
import app.ui.bottomsheet.AppModalBottomSheet
import account.cards.SavedCardsViewModel
import com.ralralor.dca.sdk.base.AppFragment
import app.commerce.handleErrorState
import emptystate.AppEmptyStateView
import app.ui.feedback.SnackbarHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.progress.AppBlockingProgressBar
import app.resources2.BadgeResources
import app.config.StringResources
import ui.savedcard.SavedCardItem
import app.toolbar.AppBackButtonToolbar

internal class SavedCardsFragment : AppFragment() {

    private val viewModel: SavedCardsViewModel by viewModel()

    override fun getScreenName() = "cards"

    companion object {
        fun newInstance() = SavedCardsFragment()
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun ApproveBottomSheet(showZalsaRa: Boolean, publicHash: String?) {
        // Sheet visibility follows showZalsaRa; both dismissing and the negative button call
        // showMessage(false), while the positive button passes the publicHash taken from state,
        // which may be null.
        AppModalBottomSheet(
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            visible = showZalsaRa,
            onDismissRequest = { viewModel.showMessage(false) }
        ) { modifier ->
            ApproveBottomSheetContent(
                modifier = modifier,
                iconRes = BadgeResources.DeleteIcon,
                title = stringResource(StringResources.resCardDeleteTitle),
                message = stringResource(StringResources.resCardDeleteMessage),
                positiveText = stringResource(StringResources.resCardApprovePrimaryButton),
                negativeText = stringResource(StringResources.resCardDeclineSecondaryButton),
                negativeAction = { viewModel.showMessage(false) },
                positiveAction = { viewModel.deleteCard(publicHash) },
            )
        }
    }

    @Composable
    private fun SnackBarListener(showFlashBar: Boolean) {
        // Keyed on the flag, so the block runs again only when the value changes; a true value
        // shows the success snackbar once, then clearState is called.
        LaunchedEffect(showFlashBar) {
            if (showFlashBar) {
                SnackbarHelper.showSnackbar(activity, StringResources.resCardDeletedSuccessMessage, isSuccess = true)
                viewModel.clearState()
            }
        }
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun Toolbar() {
        // Back uses a safe call, so nothing happens when presenter is null.
        AppBackButtonToolbar(
            title = stringResource(StringResources.resCardsTitle),
            onBackClick = { presenter?.finish() }
        )
    }

    @Composable
    fun CardList(modifier: Modifier) {
        // The host activity must be an AppActivity or the cast throws; handleErrorState gets a
        // callback that calls showError(null).
        val uiState by viewModel.uiState.handleErrorState(activity as AppActivity) {
            viewModel.showError(null)
        }

        // Null and empty lists both count as empty, which is what makes the !! on the list below
        // hold.
        val emptyState = uiState.cards.isNullOrEmpty()
        Box(
            modifier = modifier
        ) {
            if (emptyState.not()) {
                LazyColumn {
                    // A row is marked selected when it equals uiState.selectedCard, so equality of
                    // card items decides the radio state.
                    items(uiState.cards!!) { item ->
                        SavedCardItem(
                            iconRes = item.cardIcon,
                            maskedText = item.maskedCc,
                            isSelected = item == uiState.selectedCard,
                            onRemoveClick = {
                                viewModel.showMessage(true, item.publicHash)
                            },
                            onRadioClick = {
                                viewModel.setDefaultCreditCard(item)
                            }
                        )
                    }
                }
            }
            // Shown only when not loading and the list is empty; for example, isLoading true with
            // no cards shows only the progress bar.
            AppEmptyStateView(
                icon = BadgeResources.LoadCreditCards,
                title = stringResource(StringResources.resNotFoundSavedCardTitle),
                subtitle = stringResource(StringResources.resNotFoundSavedCardSubTitle),
                visible = uiState.isLoading.not() && emptyState
            )
            // Declared last in the Box, so it draws over the list and empty view, centered.
            AppBlockingProgressBar(
                modifier = Modifier.align(Alignment.Center),
                visible = uiState.isLoading
            )
        }
        // These sit outside the Box but still recompose with each new uiState, passing the current
        // flags.
        SnackBarListener(uiState.isCardSelected)
        ApproveBottomSheet(uiState.showZalsaRa, uiState.publicHash)
    }

    @Composable
    fun SavedCardsScreen() {
        Scaffold(topBar = {
            Toolbar()
        }, content = { paddingValues ->
            CardList(
                modifier = Modifier
                    .padding(paddingValues)
            )
        })
    }

    @Composable
    override fun PopulateUi() {
        // The base implementation runs first, then the screen content is composed.
        super.PopulateUi()
        SavedCardsScreen()
    }
}
