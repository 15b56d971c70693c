/*
 * Registers a Koin factory that builds a fresh ComoLoginViewModel around the injected AccountApi
 * on each request.
 */
package app.login

import app.account.api.AccountApi
import org.koin.dsl.module

val loginModule = module(createdAtStart = false) {
    factory { instantiateViewModel(get()) }
}

private fun instantiateViewModel(
    accountManager: AccountApi
) = ComoLoginViewModel(accountManager)
