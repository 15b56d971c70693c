/*
 * Koin definition that fetches the Mapper qualified BrandMapper from the scope and hands it to
 * MapperModule.brandListMapper, giving a mapper from a BrandItem list to one BrandEntity.
 */
package app.di2

import app.delivery.BrandEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.BrandItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BrandItemsFactory : Function2<Scope, ParametersHolder, Mapper<List<BrandItem>, BrandEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<List<BrandItem>, BrandEntity> {
        return MapperModule.brandListMapper(scope.get(Mapper::class, named("BrandMapper")))
    }
}
