/*
 * Requests a one-time passcode for a phone number change and publishes the outcome as observable
 * state. Callers invoke changePhoneNumber and observe otpResult, and each call writes its outcome
 * into the single holder behind it.
 */
package app.account.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.AccountApi
import app.base2.BaseViewModel
import app.livedata.setFetching
import app.livedata.setResult
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.account.Otp

class ChangePhoneNumberViewModel(
    private val accountManager: AccountApi
) : BaseViewModel() {

    var phoneNumber: String? = null
    var verificationCode: String? = null

    /**
     * Mutable only inside this class, while otpResult exposes the same object read-only.
     */
    private val otpResultHolder = MutableLiveData<DcaResult<Otp>>()
    val otpResult: LiveData<DcaResult<Otp>>
        get() = otpResultHolder

    fun changePhoneNumber(phone: String?, code: String?) {
        launchInViewModelScopeSupervised {
            // Null or empty input never reaches the API, and a failure carrying an unknown error
            // is posted instead.
            if (phone.isNullOrEmpty() || code.isNullOrEmpty()) {
                otpResultHolder.setResult(
                    DcaResult.Fail(
                        errorMapper.createUnknownError()
                    )
                )
                return@launchInViewModelScopeSupervised
            }
            // The fetching state is set before the request runs, and the request's result is then
            // set on what setFetching returns.
            otpResultHolder.setFetching()
                .setResult(accountManager.requestPhoneChangeOtp(phone, code))
        }
    }

}
