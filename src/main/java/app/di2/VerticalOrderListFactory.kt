package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies the Order to vertical order list item mapper; nothing is read from the scope.
 */
internal object VerticalOrderListFactory : Function2<Scope, ParametersHolder, Mapper<Order, DcaVerticalOrderList.ItemEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<Order, DcaVerticalOrderList.ItemEntity> {
        return MapperModule.verticalOrderMapper()
    }
}
