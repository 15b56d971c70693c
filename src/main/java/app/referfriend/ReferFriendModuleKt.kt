/*
 * Registers a Koin module providing ReferFriendViewModel.
 */
package app.referfriend

import app.account.api.AccountApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // get() resolves AccountApi from the Koin graph for the factory below.
    viewModel { createReferFriendViewModel(get()) }
}

private fun createReferFriendViewModel(accountManager: AccountApi): ReferFriendViewModel =
    ReferFriendViewModel(accountManager)
