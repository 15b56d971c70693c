package account.delete

import app.account.api.AccountApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin builds a new DeleteAccountViewModel per request, injecting the single registered
 * AccountApi.
 */
val module = module {
    viewModel {
        buildViewModel(get())
    }
}

/*
* Builds DeleteAccountViewModel instance
* @param accountManager [AccountApi] : the API instance which performs the account related tasks
* @return [DeleteAccountViewModel]: the created viewmodel instance
* */
private fun buildViewModel(accountManager: AccountApi): DeleteAccountViewModel {
    return DeleteAccountViewModel(
        accountManager,
    )
}
