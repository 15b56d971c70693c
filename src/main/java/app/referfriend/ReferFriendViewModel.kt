/*
 * Exposes a Compose-observable referral value that construction fills from an account-id request;
 * progress and outcome go to a private LiveData, and success copies the value into referralUrl.
 */
package app.referfriend

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import app.account.api.AccountApi
import app.base2.BaseViewModel
import app.extensions.doOnSuccess
import app.livedata.setFetching
import app.livedata.setResult
import app.ui.ext2.launchInViewModelScope
import com.ralralor.dca.core.model.DcaResult

class ReferFriendViewModel(
    private val accountManager: AccountApi,
) : BaseViewModel() {

    var referralUrl: String by mutableStateOf(
        getInitialReferralUrl()
    )

    /**
     * Must be declared before init, which already uses it through fetchReferralUrl.
     */
    private val referralUrlResult: MutableLiveData<DcaResult<String?>> = MutableLiveData()


    init {
        // Only request the URL when no value is available yet
        if (referralUrl.isEmpty()) fetchReferralUrl()
    }


    private fun fetchReferralUrl() {
        launchInViewModelScope {

            referralUrlResult
                .setFetching()
                .setResult(accountManager.getAccountId())
                .doOnSuccess {
                    // A null account id becomes an empty string.
                    referralUrl = it ?: ""
                }
        }
    }

    private fun getInitialReferralUrl(): String {
        // Always empty, so init always starts the fetch.
        return ""
    }
}
