package app.di2

import app.mapper.Mapper
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both arguments are ignored. rateBarMapper() maps DcaVerticalOrderList.ReviewArea values to
 * DcaRateBarList.RateItem.
 */
val VerticalOrderListFactory2: Function2<Scope, ParametersHolder, Mapper<DcaVerticalOrderList.ReviewArea, DcaRateBarList.RateItem>> =
    { _, _ ->
        MapperModule.rateBarMapper()
    }
