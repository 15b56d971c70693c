package app.di2

import app.delivery.HomeContentEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.BrandItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Maps one BrandItem to a HomeContentEntity and takes no dependencies from the Koin scope.
 */
internal object BrandItemFactory : Function2<Scope, ParametersHolder, Mapper<BrandItem, HomeContentEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<BrandItem, HomeContentEntity> {
        return MapperModule.brandItemMapper()
    }
}
