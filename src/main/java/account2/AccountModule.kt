/*
 * Registers a Koin module whose view model factory resolves an AccountApi and a CmsService and
 * builds a LoginViewModel from them.
 */
package account2

import app.account.api.AccountApi
import app.account.api.CmsService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val module = module {
    viewModel { createAccountViewModel(get(), get()) }
}

private fun createAccountViewModel(
    accountManager: AccountApi,
    cmsManager: CmsService,
) = LoginViewModel(accountManager, cmsManager)
