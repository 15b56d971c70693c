/*
 * Registers a Koin view-model definition that builds TransactionViewModel from an injected
 * AccountApi and a response-to-item mapper.
 */
package app.transactions2

import app.account.api.AccountApi
import app.transactions.TransactionItem
import com.ralralor.dca.sdk.model.account.transaction.TransactionResponse
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val transactionModule = module {
    viewModel {
        // The first get() resolves AccountApi by type; the second needs a Mapper definition
        // registered under the exact name TransactionsMapper.
        createViewModel(get(), get(named("TransactionsMapper")))
    }
}

private fun createViewModel(
    accountManager: AccountApi,
    transactionsMapper: Mapper<TransactionResponse, TransactionItem>
) = TransactionViewModel(accountManager, transactionsMapper)
