/*
 * Registers a Koin module that builds ChangePhoneNumberViewModel with the AccountApi resolved from
 * the container.
 */
package app.account.phone

import app.account.api.AccountApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val accountModule = module {
    viewModel { createViewModel(get()) }
}

private fun createViewModel(
        accountManager: AccountApi
) = ChangePhoneNumberViewModel(accountManager)
