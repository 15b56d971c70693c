/*
 * Koin definition that ignores its scope and parameters and returns
 * MapperModule.transactionResponseMapper(), the mapper from a TransactionResponse to a
 * TransactionItem.
 */
package app.di2

import app.mapper.Mapper
import app.transactions.TransactionItem
import com.ralralor.dca.sdk.model.account.transaction.TransactionResponse
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TransactionFactory : Function2<Scope, ParametersHolder, Mapper<TransactionResponse, TransactionItem>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<TransactionResponse, TransactionItem> {
        return MapperModule.transactionResponseMapper()
    }
}
