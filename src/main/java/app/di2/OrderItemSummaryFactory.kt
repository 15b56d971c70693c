/*
 * Provides the OrderItem to DcaOrderSummaryList.ItemEntity mapper, configured with the scope's
 * currency account.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.order.OrderItem
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val OrderItemSummaryFactory: Function2<Scope, ParametersHolder, Mapper<OrderItem, DcaOrderSummaryList.ItemEntity>>
    get() = { scope, _ ->
        val currencyAccount = scope.getOrNull<String>(named("currency_account"))
        MapperModule.orderSummaryListMapper(currencyAccount)
    }
