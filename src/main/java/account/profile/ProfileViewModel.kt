/*
 * Exposes the user profile in two ways: a flow read straight from the account API, and an
 * on-demand load that pushes a fetching state and then the result into LiveData. Terms acceptance
 * is queried from the API on each call.
 */
package account.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.AccountApi
import app.base2.BaseViewModel
import kotlinx.coroutines.flow.Flow
import app.livedata.setFetching
import app.livedata.setResult
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.User

class ProfileViewModel(
    private val accountManager: AccountApi
) : BaseViewModel() {

    private val profileResult = MutableLiveData<DcaResult<User>>()

    /**
     * The getter calls userFlow() on every access rather than caching the flow.
     */
    val userFlow: Flow<User>
        get() = accountManager.userFlow()

    fun loadProfile() {
        launchInViewModelScopeSupervised {
            // Observers see the fetching state first, then whatever getUser returns.
            profileResult.setFetching().setResult(accountManager.getUser())
        }
    }

    val profileResult1: LiveData<DcaResult<User>>
        get() = profileResult

    fun hasAccount() = accountManager.isTermsAccepted()
}
