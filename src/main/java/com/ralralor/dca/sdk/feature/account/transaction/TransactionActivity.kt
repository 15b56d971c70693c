/*
 * Shows a transaction history screen with pull-to-refresh and paging, backed by a view model
 * supplied by Koin. PopulateUi builds a Scaffold with a back toolbar above the list, and the list
 * observes the view model's UI state, passing a reset callback to the error handler. Each resume
 * reloads the profile, and when the list can no longer scroll forward the next page is requested
 * from the last item id.
 */
package com.ralralor.dca.sdk.feature.account.transaction

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.base.AppActivity as BaseActivity
import app.commerce.handleErrorState
import pullrefresh.PullRefreshBox
import app.pullrefresh.rememberRefreshState
import app.res.TextIds
import app.toolbar.AppCenterAlignedBackButtonToolbar
import app.transactions.TransactionList
import app.transactions2.TransactionUiState
import app.transactions2.TransactionViewModel
import com.ralralor.dca.core.model.Session
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransactionActivity : BaseActivity() {

    override fun getScreenName(): String = "transaction_history"

    /**
     * Resolved lazily on first access, so every composable here shares one activity-scoped
     * instance.
     */
    val viewModel: TransactionViewModel by viewModel()

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        TransactionScreen()
    }

    @Composable
    private fun TransactionScreen() {
        Scaffold(
            topBar = { Toolbar() }
        ) { paddingValues ->
            Transactions(Modifier.padding(paddingValues))
        }
    }

    @Composable
    private fun Transactions(modifier: Modifier = Modifier) {
        val listState = rememberLazyListState()
        // Reading itemList.value below subscribes this composable to state changes, so each new
        // state recomposes the list.
        val itemList = viewModel.getUiState().handleErrorState(this) {
            viewModel.resetState()
        }
        // The flag is true once the last item is visible, including when a short list fits on
        // screen.
        HandleEvents(itemList.value, !listState.canScrollForward)
        val refreshState = rememberRefreshState(itemList.value.isRefreshing)
        PullRefreshBox(
            state = refreshState,
            onRefresh = { viewModel.refresh() },
            modifier = modifier
        ) {
            TransactionList(
                state = listState,
                transactionList = itemList.value.itemList,
                isLoading = itemList.value.isLoading,
                showProgressBar = itemList.value.isTransactionsLoading,
                showActionText = true,
                loyaltyPoint = itemList.value.loyaltyPoints.toString(),
                burnRateWithCurrency = Session.provideLoyaltyBurnRateWithCurrency(),
                loyaltyTitle = Session.provideLoyaltyPointsTitle(),
                onActionTextClick = {
                    router.openQr()
                    router.finish()
                }
            )
        }
    }

    @Composable
    private fun HandleEvents(uiState: TransactionUiState, canLoadMore: Boolean) {
        // Fires on the first resume as well as on each return to the screen.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.getProfile()
        }

        // Keyed only on canLoadMore, so the check reruns when the flag flips, using the uiState
        // from that composition.
        LaunchedEffect(canLoadMore) {
            loadMoreTransactions(canLoadMore, uiState)
        }
    }

    // Requests the next page once the list end is reached and a full page has been loaded.
    private fun loadMoreTransactions(canLoadMore: Boolean, uiState: TransactionUiState) {
        // For example, 20 items with a non-null lastItemId and no load running requests more,
        // while 14 items never do.
        if (canLoadMore
            && !uiState.isTransactionsLoading
            && uiState.lastItemId != null
            && uiState.itemList.size >= 15
        ) {
            viewModel.getTransactions(uiState.lastItemId)
        }
    }

    @Composable
    private fun Toolbar() {
        AppCenterAlignedBackButtonToolbar(
            title = stringResource(TextIds.transactionsTitle),
            onBackClick = { router.finish() }
        )
    }
}
