package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.Brands
import com.ralralor.dca.uipack.components.list.grid.DcaBrandList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * One Brands value maps to a whole list of DcaBrandList.ItemEntity; the scope and parameters
 * go unused.
 */
internal object BrandListFactory : Function2<Scope, ParametersHolder, Mapper<Brands, List<DcaBrandList.ItemEntity>?>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<Brands, List<DcaBrandList.ItemEntity>?> {
        return MapperModule.brandsListMapper()
    }
}
