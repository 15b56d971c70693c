package app.di2

import app.mapper.Mapper
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both arguments are ignored. rateBarMapper() maps DcaVerticalOrderList.ReviewArea values to
 * DcaRateBarList.ItemEntity.
 */
val VerticalOrderListFactory2: Function2<Scope, ParametersHolder, Mapper<DcaVerticalOrderList.ReviewArea, DcaRateBarList.ItemEntity?>> =
    { _, _ ->
        MapperModule.rateBarMapper()
    }
