/*
 * Koin definition that ignores its scope and parameters and returns
 * MapperModule.storeConfigListMapper(), mapping a StoreConfig list to one StoreConfigEntity.
 */
package app.di2

import app.delivery.StoreConfigEntity
import app.mapper.Mapper
import com.ralralor.dca.core.model.StoreConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreConfigListFactory :
    Function2<Scope, ParametersHolder, Mapper<List<StoreConfig>, StoreConfigEntity>> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Mapper<List<StoreConfig>, StoreConfigEntity> {
        return MapperModule.storeConfigListMapper()
    }
}
