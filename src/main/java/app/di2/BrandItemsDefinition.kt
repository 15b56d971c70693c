/*
 * Koin definition supplying the mapper from a list of BrandItem to a nullable list of
 * RestaurantItemEntity, built by MapperModule.
 */
package app.di2

import app.restaurant.RestaurantItemEntity
import com.ralralor.dca.sdk.model.checkout.BrandItem
import app.mapper.Mapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition for the [BrandItem] -> [RestaurantItemEntity] list mapper.
 */
internal object BrandItemsDefinition : (Scope, ParametersHolder) -> Mapper<List<BrandItem>, List<RestaurantItemEntity>?> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Mapper<List<BrandItem>, List<RestaurantItemEntity>?> {
        // Scope and parameters are both ignored, so construction rests entirely on
        // MapperModule.brandItemListMapper.
        return MapperModule.brandItemListMapper()
    }
}
