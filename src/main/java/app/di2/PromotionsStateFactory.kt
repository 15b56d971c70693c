/*
 * Koin definition that fetches the Mapper qualified OfferListMapperMapper and passes it to
 * MapperModule.promotionsStateMapper, mapping a PromotionsState to an OffersEntity.
 */
package app.di2

import app.delivery.OffersEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PromotionsStateFactory : Function2<Scope, ParametersHolder, Mapper<PromotionsState, OffersEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<PromotionsState, OffersEntity> {
        // scope.get throws if no Mapper is registered under this qualifier.
        return MapperModule.promotionsStateMapper(scope.get(Mapper::class, named("OfferListMapperMapper")))
    }
}
