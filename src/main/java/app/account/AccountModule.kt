/*
 * Registers a Koin module whose view model factory resolves an AccountApi from the container and
 * builds the notification preferences view model.
 */
package app.account

import app.account.api.AccountApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun getAccountModule(): Module {
    return accountModule
}

private val accountModule = module {
    viewModel {
        createViewModel(get())
    }
}

private fun createViewModel(accountManager: AccountApi): NotificationPreferencesViewModel =
    NotificationPreferencesViewModel(accountManager)
