/*
 * Koin definition that ignores its scope and parameters and returns
 * MapperModule.categoryListMapper(), mapping a Category list to one HorizontalCategoryEntity.
 */
package app.di2

import app.delivery.HorizontalCategoryEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Category
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CategoryFallbackFactory : Function2<Scope, ParametersHolder, Mapper<List<Category>, HorizontalCategoryEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<List<Category>, HorizontalCategoryEntity> {
        return MapperModule.categoryListMapper()
    }
}
