/*
 * Registers a Koin module that builds ResetPasswordViewModel; getModule hands out that one module
 * instance for loading.
 */
package app.account.resetpassword

import app.account.api.AccountApi
import app.account.api.CmsService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val module: Module = module {
    viewModel {
        // Each get() resolves its dependency by parameter type alone.
        instantiateResetPasswordViewModel(
            accountManager = get(),
            cmsManager = get(),
        )
    }
}

fun getModule(): Module = module

private fun instantiateResetPasswordViewModel(
    accountManager: AccountApi,
    cmsManager: CmsService,
) = ResetPasswordViewModel(
    accountManager = accountManager,
    cmsManager = cmsManager
)
