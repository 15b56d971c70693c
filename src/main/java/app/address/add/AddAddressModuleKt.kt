/*
 * Registers a Koin view-model definition that builds AddAddressViewModel with the AccountApi that
 * the container resolves through get().
 */
package app.address.add

import app.account.api.AccountApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    viewModel {
        provideAddAddressViewModel(
            accountManager = get()
        )
    }
}

private fun provideAddAddressViewModel(accountManager: AccountApi) = AddAddressViewModel(accountManager)
