/*
 * Registers a Koin module that builds VerifyViewModel from an AccountApi and a CmsService resolved
 * from the container, exposed through getModule.
 */
package account3

import app.account.api.AccountApi
import app.account.api.CmsService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AccountModule {
    private val module: Module = module {
        // Both get() calls are typed by create's parameters, so AccountApi and CmsService must
        // already be bound in the container.
        viewModel { create(get(), get()) }
    }

    private fun create(accountManager: AccountApi, cmsManager: CmsService) =
        VerifyViewModel(accountManager, cmsManager)

    fun getModule() = module
}
