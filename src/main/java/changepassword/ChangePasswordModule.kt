/*
 * Registers a Koin module that builds ChangePasswordViewModel, resolving AccountApi from the
 * graph.
 */
package changepassword

import app.account.api.AccountApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val changePasswordModule = module {
    viewModel<ChangePasswordViewModel> { createViewModel(get()) }
}

private fun createViewModel(accountManager: AccountApi): ChangePasswordViewModel {
    return ChangePasswordViewModel(accountManager = accountManager)
}
