/*
 * Provides a mapper from LoyaltyTier to a nullable DcaComoTiersCardView.ItemEntity; no scope
 * lookups or parameters are involved.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyTier
import com.ralralor.dca.uipack.components.como.DcaComoTiersCardView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LoyaltyTierCardFactory: Function2<Scope, ParametersHolder, Mapper<LoyaltyTier, DcaComoTiersCardView.ItemEntity?>>
    get() = { _, _ ->
        MapperModule.loyaltyTierMapper()
    }
