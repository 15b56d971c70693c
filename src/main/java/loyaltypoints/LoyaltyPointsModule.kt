/*
 * Registers a Koin module that builds LoyaltyPointsViewModel from the account API and two mappers
 * taken from the container. Both mappers share the generic Mapper type, so each is picked by a
 * name qualifier rather than by type alone.
 */
package loyaltypoints

import app.account.api.AccountApi
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyTier
import com.ralralor.dca.uipack.components.como.DcaComoCardView
import com.ralralor.dca.uipack.components.como.DcaComoTiersCardView
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val loyaltyModule = module {
    viewModel {
        // Each qualifier must match the name its mapper was declared under, or Koin fails to
        // resolve it when the view model is first requested.
        createViewModel(
            accountManager = get(),
            loyaltyCustomerMapper = get<Mapper<LoyaltyCustomer, DcaComoCardView.Entity>>(named("LoyaltyCustomerMapper")),
            loyaltyTierMapper = get<Mapper<LoyaltyTier, DcaComoTiersCardView.ItemEntity>>(named("LoyaltyTierMapper"))
        )
    }
}

/**
 * Plain factory with explicit parameters, so the view model can also be built without going
 * through Koin.
 */
fun createViewModel(
    accountManager: AccountApi,
    loyaltyCustomerMapper: Mapper<LoyaltyCustomer, DcaComoCardView.Entity>,
    loyaltyTierMapper: Mapper<LoyaltyTier, DcaComoTiersCardView.ItemEntity>
) = LoyaltyPointsViewModel(
    accountManager,
    loyaltyCustomerMapper,
    loyaltyTierMapper
)
