/*
 * Registers a Koin module whose factory builds ForgotPasswordViewModel with an injected
 * AccountApi.
 */
package forgotpassword

import app.account.api.AccountApi
import org.koin.dsl.module

private val viewModelModule = module {
    // A factory, not a single, so each injection gets a new view model.
    factory { buildViewModel(accountManager = get()) }
}

private fun buildViewModel(accountManager: AccountApi): ForgotPasswordViewModel {
    return ForgotPasswordViewModel(
        accountManager = accountManager
    )
}

fun getViewModelModule() = viewModelModule
