/*
 * Runs the Como login request in a supervised view-model coroutine and publishes the OTP outcome
 * through a single-event LiveData exposed read-only as loginResult.
 */
package app.login

import androidx.lifecycle.LiveData
import app.account.api.AccountApi
import app.livedata.SingleEventLiveData
import app.livedata.setFetching
import app.livedata.setResult
import app.base2.BaseViewModel
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.account.Otp

class ComoLoginViewModel(private val accountManager: AccountApi) : BaseViewModel() {
    private val _loginResult = SingleEventLiveData<DcaResult<Otp>>()
    val loginResult: LiveData<DcaResult<Otp>> = _loginResult

    fun loginComo(username: String?, password: String?) {
        launchInViewModelScopeSupervised {

            // Null or empty credentials end the coroutine with an invalid-params failure, so the
            // account API is never called for them.
            if (username.isNullOrEmpty() || password.isNullOrEmpty()) {
                _loginResult.setResult(DcaResult.Fail(errorMapper().createInvalidParamsError()))
                return@launchInViewModelScopeSupervised
            }

            // The fetching state is set before the suspending OTP request starts, and the
            // request's result is then set on the value setFetching returns.
            _loginResult.setFetching()
                .setResult(
                    accountManager.requestEmailOtp(username, password)
                )
        }
    }
}
