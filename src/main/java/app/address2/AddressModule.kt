/*
 * Registers a Koin module whose viewModel factory builds a fresh AddressViewModel, exposing it
 * through getAddressModule.
 */
package app.address2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val addressModule = module {
    viewModel {
        getAddressViewModel()
    }
}

fun getAddressModule(): Module {
    return addressModule
}

private fun getAddressViewModel(): AddressViewModel {
    return AddressViewModel()
}
