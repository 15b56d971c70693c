/*
 * Registers a Koin module that builds TiersViewModel for Android view model injection.
 */
package loyalty.tiers

import account.tiers.ui.TierItemEntity
import app.account.api.AccountApi
import com.ralralor.dca.core.model.loyalty.EarnBurnTier
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val tiersModule: Module = module {
    viewModel {
        // AccountApi resolves by type, while the mapper needs a definition registered under the
        // "LoyaltyTiersMapper" qualifier.
        instantiateViewModel(get(), get(named("LoyaltyTiersMapper")))
    }
}

private fun instantiateViewModel(accountManager: AccountApi, loyaltyTiersMapper: Mapper<List<EarnBurnTier>, List<TierItemEntity>>) = TiersViewModel(
	accountManager = accountManager, loyaltyTiersMapper = loyaltyTiersMapper
)
