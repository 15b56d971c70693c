/*
 * Provides a mapper that condenses a whole List<ProductAttribute> into one NutritionInfo; both
 * lambda arguments are unused.
 */
package app.di2

import app.checkout5.NutritionInfo
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.ProductAttribute
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ProductAttributeFilterFactory: Function2<Scope, ParametersHolder, Mapper<List<ProductAttribute>, NutritionInfo>>
    get() = { _, _ ->
        MapperModule.productAttributeMapper()
    }
