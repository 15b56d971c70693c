/*
 * Builds the account Koin module from AccountModuleDefinition and exposes the functions that
 * create RegisterViewModel from its two services.
 */
package account.module

import app.account.api.AccountApi
import app.account.api.CmsService
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Created once when the file is initialised, with createdAtStart false; getModule returns this
 * same instance on every call.
 */
private val module: Module =
    module(false, AccountModuleDefinition.instance)

fun provideViewModel(
    accountManager: AccountApi,
    cmsManager: CmsService
): RegisterViewModel {
    return buildViewModel(accountManager, cmsManager)
}

private fun buildViewModel(
    accountManager: AccountApi,
    cmsManager: CmsService
): RegisterViewModel {
    return RegisterViewModel(accountManager, cmsManager)
}

fun getModule(): Module {
    return module
}
