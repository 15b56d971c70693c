/*
 * Registers CyviLixViewModel with Koin, so each request for that view model builds one from the
 * CMS service and account API resolved by type and two mappers resolved by named qualifiers.
 * createLoyaltyViewModel passes those dependencies straight into the constructor.
 */
package app.cyvilix

import app.account.api.AccountApi
import app.account.api.CmsService
import app.delivery.LoyaltyBannersEntity
import app.delivery.UserLoyaltyEntity
import app.mapper.Mapper
import com.ralralor.dca.core.model.User
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val loyaltyViewModelModule = module {
    viewModel<CyviLixViewModel> {

        createLoyaltyViewModel(
            cmsManager = get(),
            accountManager = get(),
            loyaltyBannersMapper = get(named("LoyaltyBannersMapper")),
            userLoyaltyEntityMapper = get(named("UserLoyaltyEntityMapper")),
        )
    }
}

/**
 * Forwards every resolved dependency unchanged and adds no logic of its own.
 */
private fun createLoyaltyViewModel(
    cmsManager: CmsService,
    accountManager: AccountApi,
    loyaltyBannersMapper: Mapper<List<com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBanners>, LoyaltyBannersEntity>,

    userLoyaltyEntityMapper: Mapper<User, UserLoyaltyEntity>,
): CyviLixViewModel {
    return CyviLixViewModel(
        cmsManager = cmsManager,
        accountManager = accountManager,
        loyaltyBannersMapper = loyaltyBannersMapper,
        userLoyaltyEntityMapper = userLoyaltyEntityMapper
    )
}
