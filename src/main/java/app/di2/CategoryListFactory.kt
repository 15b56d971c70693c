/*
 * Koin definition that ignores its scope and parameters and returns
 * MapperModule.categoryBrandMapper(), mapping a Category list to one BestSellingDishesEntity.
 */
package app.di2

import app.delivery.BestSellingDishesEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Category
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CategoryListFactory : Function2<Scope, ParametersHolder, Mapper<List<Category>, BestSellingDishesEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<List<Category>, BestSellingDishesEntity> {
        return MapperModule.categoryBrandMapper()
    }
}
