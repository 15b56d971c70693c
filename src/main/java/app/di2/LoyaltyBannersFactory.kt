package app.di2

import app.delivery.LoyaltyBannersEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBanners
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies the loyalty banner list mapper; nothing is read from the scope.
 */
internal object LoyaltyBannersFactory : Function2<Scope, ParametersHolder, Mapper<List<LoyaltyBanners>, LoyaltyBannersEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<List<LoyaltyBanners>, LoyaltyBannersEntity> {
        return MapperModule.loyaltyBannersMapper()
    }
}
