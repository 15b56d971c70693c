package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Maps each Order into DcaHorizontalOrderList.OrderItem2.Item through
 * horizontalOrderSuggestMapper(), with no dependencies.
 */
val HorizontalOrderListFactory: Function2<Scope, ParametersHolder, Mapper<Order, DcaHorizontalOrderList.OrderItem2.Item>>
    get() = { _, _ ->
        MapperModule.horizontalOrderSuggestMapper()
    }
