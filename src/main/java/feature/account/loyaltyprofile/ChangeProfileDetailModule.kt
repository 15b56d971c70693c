/*
 * Registers a Koin view-model definition that builds ChangeProfileDetailViewModel from the account
 * API and the user mapper bound under the UserLoyaltyEntityMapper qualifier.
 */
package feature.account.loyaltyprofile

import app.account.api.AccountApi
import app.delivery.UserLoyaltyEntity
import app.mapper.Mapper
import com.ralralor.dca.core.model.User
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val changeProfileDetailModule = module {
    // Koin fails when it creates the view model if no Mapper definition exists under this exact
    // qualifier name.
    viewModel { provideViewModel(get(), get(named("UserLoyaltyEntityMapper"))) }
}

private fun provideViewModel(
    accountManager: AccountApi,
    userLoyaltyEntityMapper: Mapper<User?, UserLoyaltyEntity>,
): ChangeProfileDetailViewModel =
    ChangeProfileDetailViewModel(
        accountManager,
        userLoyaltyEntityMapper,
    )
