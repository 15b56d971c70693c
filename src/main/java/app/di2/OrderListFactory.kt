/*
 * Koin definition that builds the mapper from one Order to a
 * DcaHorizontalOrderList.OrderItem2.Item, passing it the String registered as currency_account.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object OrderListFactory : Function2<Scope, ParametersHolder, Mapper<Order, DcaHorizontalOrderList.OrderItem2.Item>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<Order, DcaHorizontalOrderList.OrderItem2.Item> {
        // getOrNull returns null when no currency_account String is registered, so the mapper
        // receives null instead of the lookup throwing.
        return MapperModule.horizontalOrderMapper(scope.getOrNull(String::class, named("currency_account")))
    }
}
