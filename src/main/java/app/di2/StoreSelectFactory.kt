/*
 * Koin definition that ignores its scope and parameters and returns
 * MapperModule.storeConfigSingleSelectMapper(), mapping one StoreConfig to a
 * DcaSingleSelectSubmit.ItemEntity.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreSelectFactory : Function2<Scope, ParametersHolder, Mapper<StoreConfig, DcaSingleSelectSubmit.ItemEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<StoreConfig, DcaSingleSelectSubmit.ItemEntity> {
        return MapperModule.storeConfigSingleSelectMapper()
    }
}
