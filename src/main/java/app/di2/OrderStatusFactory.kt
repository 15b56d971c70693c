package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.order.DcaOrderStatusView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the status-view mapper for a single Order. The scope and parameters are not used.
 */
val OrderStatusFactory: Function2<Scope, ParametersHolder, Mapper<Order, DcaOrderStatusView.Entity>>
    get() = { _, _ ->
        MapperModule.orderStatusViewMapper()
    }
