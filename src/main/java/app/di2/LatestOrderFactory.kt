/*
 * Koin definition that ignores its scope and parameters and returns
 * MapperModule.latestOrderMapper(), the mapper from one LatestOrder to a
 * DcaVerticalOrderList.ItemEntity.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.order.LatestOrder
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LatestOrderFactory : Function2<Scope, ParametersHolder, Mapper<LatestOrder, DcaVerticalOrderList.ItemEntity>>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<LatestOrder, DcaVerticalOrderList.ItemEntity> {
        return MapperModule.latestOrderMapper()
    }
}
