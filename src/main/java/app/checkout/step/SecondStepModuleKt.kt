/*
 * Registers a Koin module that builds SecondStepViewModel and exposes it through getModule.
 */
package app.checkout.step

import app.account.api.AccountApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val secondStepModule = module {
    // get() resolves AccountApi from the Koin graph, so creation fails unless it is defined.
    viewModel { secondStepViewModel(accountManager = get()) }
}

fun getModule(): Module {
    return secondStepModule
}

private fun secondStepViewModel(accountManager: AccountApi): SecondStepViewModel {
    return SecondStepViewModel(accountManager)
}
