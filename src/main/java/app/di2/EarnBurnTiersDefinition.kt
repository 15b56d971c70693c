/*
 * Koin definition supplying the mapper from a list of loyalty EarnBurnTier values to a list of
 * TierItemEntity, built by MapperModule.
 */
package app.di2

import account.tiers.ui.TierItemEntity
import com.ralralor.dca.core.model.loyalty.EarnBurnTier
import app.mapper.Mapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition for the [EarnBurnTier] -> [TierItemEntity] list mapper.
 */
internal object EarnBurnTiersDefinition : (Scope, ParametersHolder) -> Mapper<List<EarnBurnTier>, List<TierItemEntity>> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Mapper<List<EarnBurnTier>, List<TierItemEntity>> {
        // Nothing is resolved from the scope and the parameters are ignored.
        return MapperModule.earnBurnTierListMapper()
    }
}
