/*
 * Composes the Order to OrderDetailPageEntity mapper from three named mappers found in the scope,
 * passed on as detail, summary, then price sum.
 */
package app.di2

import app.delivery.OrderDetailPageEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.order.Order
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val OrderDetailsFactory: Function2<Scope, ParametersHolder, Mapper<Order, OrderDetailPageEntity>> =
    { scope, _ ->
        val orderDetail = scope.get<Mapper<*, *>>(named("OrderDetailMapper"))
        val orderSummary = scope.get<Mapper<*, *>>(named("OrderSummaryListMapper"))
        val priceSum = scope.get<Mapper<*, *>>(named("PriceSumMapper"))

        MapperModule.orderDetailMapper(orderDetail, orderSummary, priceSum)
    }
