/*
 * Koin definition that builds the mapper from one Product to a nullable DcaSuggestList.ItemEntity,
 * passing it the String registered as currency_account.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SuggestListFactory : Function2<Scope, ParametersHolder, Mapper<Product, DcaSuggestList.ItemEntity?>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<Product, DcaSuggestList.ItemEntity?> {
        // getOrNull yields null if no currency_account String is registered.
        return MapperModule.productSuggestMapper(scope.getOrNull(String::class, named("currency_account")))
    }
}
