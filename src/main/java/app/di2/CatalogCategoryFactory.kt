/*
 * Koin definition that looks up the Mapper qualified Account.CatalogContainerMapper and passes it
 * to MapperModule.categoryCatalogMapper, mapping a Category list to one CategoryEntity.
 */
package app.di2

import app.delivery.CategoryEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Category
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CatalogCategoryFactory : Function2<Scope, ParametersHolder, Mapper<List<Category>, CategoryEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<List<Category>, CategoryEntity> {
        // scope.get throws if nothing is registered under this qualifier.
        return MapperModule.categoryCatalogMapper(scope.get(Mapper::class, named("Account.CatalogContainerMapper")))
    }
}
