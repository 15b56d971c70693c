/*
 * Drives an account-deletion screen where the request is confirmed by either a one-time code or a
 * password. On creation it takes the session user's phone and asks the account API which
 * authentication method applies, which sets whether the password field shows and the starting OTP
 * countdown. Every change goes through update and copy on one state flow that the UI observes. A
 * successful deletion sets a LOGOUT pending action rather than acting directly, and any failed
 * call clears both loading flags and stores the error.
 */
package account.delete

import app.account.api.AccountApi
import app.dca.model.AuthMethod
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.extensions.intOrZero
import app.ui.ext2.launchInViewModelScopeSupervised
import app.base2.BaseViewModel
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DeleteAccountViewModel(
    private val accountManager: AccountApi
) : BaseViewModel() {

    private val mutableState: MutableStateFlow<DeleteAccountUiState> =
        MutableStateFlow(DeleteAccountUiState())

    val state = mutableState.asStateFlow()

    init {
        isCustomerExisting()
    }

    private fun isCustomerExisting() {
        launchInViewModelScopeSupervised {
            val phone = Session.provideUser()?.phone
            // A null or empty phone skips the network call and reports an unknown error, which
            // also clears the loading flags.
            if (phone.isNullOrEmpty()) {
                setError(errorMapper().createUnknownError())
                return@launchInViewModelScopeSupervised
            }
            accountManager.checkCustomerExists(
                phoneNumber = phone
            ).doOnSuccess { response ->
                val isOtp = AuthMethod.fromCode(response?.authenticationMethod) == AuthMethod.OTP
                // The password field is visible only when the method is not OTP; a missing expiry
                // becomes 0 through intOrZero.
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        buttonLoading = false,
                        isPasswordVisible = isOtp.not(),
                        otpTime = response?.otpExpiryTime.intOrZero(),
                        isAuthMethodOtp = isOtp
                    )
                }
            }.doOnError { setError(it) }
        }
    }

    fun deleteAccount() {
        launchInViewModelScopeSupervised {
            mutableState.update { it.copy(buttonLoading = true) }
            // The credential sent depends on the method found at init, and the other input field
            // is ignored.
            val result = if (state.value.isAuthMethodOtp) {
                accountManager.deleteAccount(
                    otp = state.value.otpCode
                )
            } else {
                accountManager.deleteAccount(
                    password = state.value.password
                )
            }
            result
                .doOnSuccess {
                    // Success only sets the LOGOUT action; buttonLoading stays true here.
                    setPendingAction(DeleteAccountAction.LOGOUT)
                }.doOnError { setError(it) }
        }

    }

    fun resendOtpCode() {
        launchInViewModelScopeSupervised {
            val phone = Session.provideUser()?.phone
            if (phone.isNullOrEmpty()) {
                setError(errorMapper().createUnknownError())
                return@launchInViewModelScopeSupervised
            }
            // Setting otpTime to 0 before the request stops the current countdown; on success it
            // takes the new expiry, or 0 if none comes back.
            setCountdown(otpTime = 0, buttonLoading = true)
            accountManager.requestOtp(phone)
                .doOnSuccess { otp -> setCountdown(otpTime = otp?.otpExpiry.intOrZero()) }
                .doOnError { setError(it) }
        }
    }

    fun setError(error: DcaError?) {
        mutableState.update {
            it.copy(
                isLoading = false,
                buttonLoading = false,
                error = error
            )
        }
    }

    fun updateOtpCode(code: String, buttonEnabled: Boolean) {
        mutableState.update {
            it.copy(
                otpCode = code,
                buttonEnabled = buttonEnabled
            )
        }
    }

    fun submitOtpCode(code: String) {
        // The button is disabled before the delete request starts, so the entered code cannot be
        // submitted again from it while the call runs.
        updateOtpCode(code = code, buttonEnabled = false)
        deleteAccount()
    }

    /**
     * buttonLoading defaults to false, so calls that pass only otpTime also clear the spinner.
     */
    fun setCountdown(otpTime: Int, buttonLoading: Boolean = false) {
        mutableState.update {
            it.copy(
                buttonLoading = buttonLoading,
                otpTime = otpTime
            )
        }
    }

    fun updatePassword(password: String, buttonEnabled: Boolean) {
        mutableState.update {
            it.copy(
                password = password,
                buttonEnabled = buttonEnabled
            )
        }
    }

    fun setPendingAction(action: DeleteAccountAction) {
        mutableState.update { it.copy(uiActions = action) }
    }
}
