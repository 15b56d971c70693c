/*
 * Registers a Koin module whose view-model factory builds QrPageViewModel from the AccountApi
 * resolved from the container.
 */
package account.ui

import app.account.api.AccountApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val accountModule = module {
    viewModel {
        provideQrPageViewModel(get<AccountApi>())
    }
}

private fun provideQrPageViewModel(accountManager: AccountApi): QrPageViewModel {
    return QrPageViewModel(accountManager)
}
