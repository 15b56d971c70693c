/*
 * Provides the Order to DcaPriceSum.Entity mapper via orderPriceSumMapper(), given the scope's
 * currency account.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val PriceSumFactory: Function2<Scope, ParametersHolder, Mapper<Order, DcaPriceSum.Entity>>
    get() = { scope, _ ->
        val currencyAccount = scope.getOrNull<String>(named("currency_account"))
        MapperModule.orderPriceSumMapper(currencyAccount)
    }
