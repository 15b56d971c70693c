/*
 * Loads transaction pages and the user's loyalty points and exposes both through one StateFlow of
 * TransactionUiState. Each request runs in a supervised view-model coroutine and sets a loading
 * flag. On success it merges the result into state; on failure it clears the flag and stores the
 * DcaError. Construction loads the first page, and refresh clears the list before reloading
 * transactions and profile.
 */
package app.transactions2

import app.account.api.AccountApi
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.transactions.TransactionItem
import app.ui.ext.orZero as toPoints
import app.ui.ext2.launchInViewModelScopeSupervised
import app.base2.BaseViewModel
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.account.transaction.TransactionResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.mapper.Mapper

class TransactionViewModel(
    private val accountManager: AccountApi,
    private val transactionsMapper: Mapper<TransactionResponse, TransactionItem>
) : BaseViewModel() {

    /**
     * All writes go through MutableStateFlow.update, which retries its lambda when another update
     * wins, so these small copy calls don't overwrite each other's fields.
     */
    private val mutableState = MutableStateFlow(TransactionUiState())
    /**
     * Read-only view returned by getUiState, so callers cannot set state.
     */
    private val state = mutableState.asStateFlow()

    companion object {}

    /**
     * Loads the first page as soon as the view model is created.
     */
    init {
        getTransactions()
    }

    /**
     * Clears only the error; the list, the cursor and the loading flags keep their values.
     */
    fun resetState() {
        mutableState.update {
            it.copy(
                error = null
            )
        }
    }

    fun getProfile() {
        launchInViewModelScopeSupervised {
            applyLoading(isLoading = true)
            accountManager.getUser()
                .doOnSuccess(
                    block = { response ->
                        mutableState.update {
                            // The response may be null, so its points pass through toPoints, an
                            // alias of orZero, before toInt.
                            it.copy(
                                loyaltyPoints = response?.loyaltyPoints.toPoints().toInt(),
                            )
                        }
                        applyLoading(isLoading = false)
                    },
                ).doOnError(
                    block = {
                        applyLoading(isLoading = false)
                        applyError(it)
                    }
                )
        }
    }

    /**
     * Results are always appended to the current list, so a caller restarting from an empty
     * lastItemId must clear itemList first, as refresh does.
     */
    fun getTransactions(
        lastItemId: String = ""
    ) {
        launchInViewModelScopeSupervised {
            applyTransactionsLoading(isTransactionLoading = true)
            accountManager.getTransactions(15, "DESC", lastItemId)
                .doOnSuccess(
                    block = { transactionList ->
                        val response = transactionList?.map { transactionsMapper.apply(it) }
                        mutableState.update { state ->
                            val list = state.itemList.toMutableList()
                            // With 15 items shown and 15 returned, the list holds 30 and
                            // lastItemId becomes the id of the 30th; an empty or null response
                            // adds nothing and sets lastItemId to null.
                            list.addAll(response ?: emptyList())
                            state.copy(
                                itemList = list,
                                lastItemId = response?.lastOrNull()?.id
                            )
                        }
                        resetLoadingFlags()
                    },
                ).doOnError(
                    block = {
                        resetLoadingFlags()
                        applyError(it)
                    }
                )
        }
    }

    fun getUiState() = state

    fun refresh() {
        applyRefreshing(isRefreshing = true)
        // The list and cursor must be cleared before getTransactions, or the first page would be
        // appended after the old items.
        mutableState.update {
            it.copy(
                lastItemId = null,
                itemList = arrayListOf()
            )
        }
        getTransactions()
        getProfile()
    }

    private fun resetLoadingFlags() {
        applyTransactionsLoading(isTransactionLoading = false)
        applyRefreshing(isRefreshing = false)
    }

    /**
     * A new error replaces any earlier one and stays until resetState is called.
     */
    private fun applyError(error: DcaError) {
        mutableState.update {
            it.copy(
                error = error
            )
        }
    }

    private fun applyLoading(isLoading: Boolean) {
        mutableState.update {
            it.copy(
                isLoading = isLoading
            )
        }
    }

    private fun applyRefreshing(isRefreshing: Boolean) {
        mutableState.update {
            it.copy(
                isRefreshing = isRefreshing
            )
        }
    }

    private fun applyTransactionsLoading(isTransactionLoading: Boolean) {
        mutableState.update {
            it.copy(
                isTransactionsLoading = isTransactionLoading
            )
        }
    }
}
