/*
 * Drives the forgot-password screen through one StateFlow of ForgotPasswordState. updatePhone
 * stores the input, and forgotPassword then requests a login OTP for that phone. Success or
 * failure both clear loading; success also sets finishActivity.
 */
package forgotpassword

import app.account.api.AccountApi
import app.base2.BaseViewModel
import com.ralralor.dca.core.model.DcaError
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.extensions.intOrZero
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.ui.ext2.launchInViewModelScopeSupervised

class ForgotPasswordViewModel(private val accountManager: AccountApi) : BaseViewModel() {
    private var _uiState = MutableStateFlow(ForgotPasswordState())
    val uiState: StateFlow<ForgotPasswordState> = _uiState.asStateFlow()

    fun forgotPassword() {
        launchInViewModelScopeSupervised {
            _uiState.update {
                it.copy(isLoading = true)
            }
            // Sends the phone already held in state, so updatePhone must run first or the empty
            // default is sent.
            accountManager.requestLoginOtp(phone = uiState.value.phone)
                .doOnSuccess { otp ->
                    _uiState.update {
                        // A null OTP result still finishes the screen, with an empty id and zero
                        // expiry.
                        it.copy(
                            isLoading = false,
                            finishActivity = true,
                            otpLogId = otp?.otpLogId ?: "",
                            otpExpiry = otp?.otpExpiry.intOrZero()
                        )
                    }
                }
                .doOnError {
                    // This also clears isLoading.
                    updateError(error = it)
                }
        }
    }

    fun updateError(error: DcaError?) {
        _uiState.update {
            it.copy(isLoading = false, error = error)
        }
    }

    /**
     * isValid is stored as the caller gives it; the phone is not checked here.
     */
    fun updatePhone(phone: String, isValid: Boolean) {
        _uiState.update {
            it.copy(phone = phone, isValid = isValid)
        }
    }
}
