/*
 * Koin definition with no scope lookups that returns MapperModule.brandsMapper(), mapping one
 * Brands value to a BrandEntity.
 */
package app.di2

import app.delivery.BrandEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.Brands
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BrandsFactory : Function2<Scope, ParametersHolder, Mapper<Brands, BrandEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<Brands, BrandEntity> {
        return MapperModule.brandsMapper()
    }
}
