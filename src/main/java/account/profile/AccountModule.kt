/*
 * Registers a Koin module that builds two view models, the account one from an AccountApi, a
 * CartService and the mapper bound under the "AccountInfoMapper" qualifier, and the settings one
 * from the CartService alone; getModule exposes the private module so callers can load it.
 */
package account.profile

import account.AccountInfoEntity
import accountsettings.AccountSettingsViewModel
import app.account.api.AccountApi
import app.account.api.CartService
import app.mapper.Mapper
import com.ralralor.dca.core.model.User
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val accountModule = module {

    viewModel {
        // The plain get() calls resolve by type in parameter order, while the named qualifier
        // picks only a mapper registered under exactly that name.
        provideAccountViewModel(get(), get(), get(named("AccountInfoMapper")))
    }

    viewModel {
        provideCheckoutViewModel(get())
    }
}

fun getModule(): Module {
    return accountModule
}

private fun provideAccountViewModel(
    accountManager: AccountApi,
    checkoutManager: CartService,
    accountInfoMapper: Mapper<User, AccountInfoEntity>
): AccountViewModel = AccountViewModel(accountManager, checkoutManager, accountInfoMapper)

private fun provideCheckoutViewModel(
    checkoutManager: CartService
): AccountSettingsViewModel = AccountSettingsViewModel(checkoutManager)
