/*
 * Holds the screen state for the transaction list, which the view model replaces through copy on
 * every change; error overrides the one declared by ErrorState.
 */
package app.transactions2

import app.profile.ErrorState
import app.transactions.TransactionItem
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session

/**
 * The loyaltyPoints default calls Session.provideUserLoyaltyPoints() whenever an instance is built
 * without that argument, while copy keeps the current value.
 */
data class TransactionUiState(
    val isTransactionsLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val itemList: List<TransactionItem> = emptyList(),
    val loyaltyPoints: Int = Session.provideUserLoyaltyPoints(),
    val lastItemId: String? = "",
    val isLoading: Boolean = false,
    override val error: DcaError? = null
) : ErrorState()
