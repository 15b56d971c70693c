package app.dorrira

import account.profile.ProfileViewModel
import com.ralralor.dca.core.model.loyalty.PunchCard
import com.ralralor.dca.sdk.feature.account.dorriRa.DorriRaViewModel
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import punchcard.PunchCardItem

/**
 * Three arguments resolve by type. The punch-card mapper needs its qualifier, because an
 * unqualified get() does not match a named definition.
 */
val dorriRaModule = module {
    viewModel {
        createDorriRaViewModel(
            get(),
            get(),
            get(),
            get(named("PunchCardsMapper"))
        )
    }
    viewModel { createProfileViewModel(get()) }
}

/**
 * Kept separate so the argument types document what the definition above must resolve.
 */
private fun createDorriRaViewModel(
    accountManager: AccountApi,
    checkoutManager: CartService,
    cmsManager: CmsService,
    punchCardsMapper: Mapper<List<PunchCard>, List<PunchCardItem>>,
): DorriRaViewModel {
    return DorriRaViewModel(accountManager, checkoutManager, cmsManager, punchCardsMapper)
}

fun createProfileViewModel(accountManager: AccountApi): ProfileViewModel {
    return ProfileViewModel(accountManager)
}
