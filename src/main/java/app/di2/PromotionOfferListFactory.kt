/*
 * Koin definition that ignores its scope and parameters and returns
 * MapperModule.promotionExposeListMapper(), mapping a PromotionExpose list to a nullable list of
 * DcaOfferList.OfferItem.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.uipack.components.list.vertical.offer.DcaOfferList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PromotionOfferListFactory : Function2<Scope, ParametersHolder, Mapper<List<PromotionExpose>, List<DcaOfferList.OfferItem>?>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<List<PromotionExpose>, List<DcaOfferList.OfferItem>?> {
        return MapperModule.promotionExposeListMapper()
    }
}
