/*
 * Keeps the reset-password form in one StateFlow of ResetPasswordUiState and submits it to
 * AccountApi. The screen reads state and writes fields through the setters or their aliases at the
 * bottom; each change goes through update, which copies the current state. resetPassword reads one
 * snapshot of that state, checks the fields the request needs, sets isLoading, then stores either
 * the success flag or the error. clearError and clearResult reset those outputs once the screen
 * has handled them.
 */
package app.account.resetpassword

import app.extensions.doOnError
import app.extensions.doOnSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.account.api.AccountApi
import app.account.api.CmsService
import app.ui.ext2.launchInViewModelScopeSupervised
import text.normalize
import app.base2.BaseViewModel

class ResetPasswordViewModel(private val accountManager: AccountApi, private val cmsManager: CmsService) : BaseViewModel() {

    /**
     * Only this class writes the state; state exposes it read-only, so the UI cannot change it
     * except through the methods below.
     */
    private val mutableState: MutableStateFlow<ResetPasswordUiState> = MutableStateFlow(ResetPasswordUiState())
    val state: StateFlow<ResetPasswordUiState> = mutableState.asStateFlow()

    /**
     * The form starts with the default CMS config already set, before any field arrives.
     */
    init {
        mutableState.update {
            it.copy(config = cmsManager.getDefaultCmsConfig())
        }
    }

    fun clearError() {
        mutableState.update {
            it.copy(error = null)
        }
    }

    fun clearResult() {
        mutableState.update {
            it.copy(isPasswordResetSuccessful = false)
        }
    }

    /**
     * Checks nothing itself; the rule lives in isButtonEnabled on the state, and resetPassword
     * does not call it.
     */
    fun isFormValid(): Boolean {
        return state.value.isButtonEnabled()
    }

    fun resetPassword() {
        launchInViewModelScopeSupervised {
            // One snapshot is read, so later edits to the fields do not affect a request that has
            // already started.
            val state = state.value
            val phone = state.phone
            val newPassword = state.newPassword
            val otpCode = state.otpCode
            val logId = state.logId

            // newPassword is non-null and only tested for empty, while phone, otpCode and logId
            // may be null from setParams. Any missing value ends the call with an unknown error,
            // and isLoading is never set.
            if (phone.isNullOrEmpty() || newPassword.isEmpty() || otpCode.isNullOrEmpty() || logId.isNullOrEmpty()) {
                mutableState.update {
                    it.copy(error = errorMapper().createUnknownError())
                }
                return@launchInViewModelScopeSupervised
            }

            mutableState.update { it.copy(isLoading = true) }

            // phone, otp and logId are normalized before sending; the password is sent exactly as
            // typed.
            val result = accountManager.resetPassword(phone = phone.normalize(), newPassword = newPassword, otp = otpCode.normalize(), logId = logId.normalize())

            // The success branch leaves error untouched, so a leftover error stays until
            // clearError is called.
            result.doOnSuccess {
                mutableState.update { it.copy(isLoading = false, isPasswordResetSuccessful = true) }
            }.doOnError { e ->
                mutableState.update {
                    // The failure itself is stored as the error, and loading ends either way.
                    it.copy(error = e, isLoading = false)
                }
            }
        }
    }

    fun setCmsOptIn(optIn: Boolean) {
        cmsManager.setOnboardingDone(optIn)
    }

    fun setNewPasswordAgain(newPasswordAgain: String, validated: Boolean) {
        mutableState.update {
            it.copy(newPasswordAgain = newPasswordAgain, newPasswordAgainValidated = validated)
        }
    }

    fun setNewPassword(newPassword: String, validated: Boolean) {
        mutableState.update {
            it.copy(newPassword = newPassword, newPasswordValidated = validated)
        }
    }

    fun setFormFields(phone: String, otpCode: String, logId: String) {
        mutableState.update {
            it.copy(phone = phone, otpCode = otpCode, logId = logId)
        }
    }

    // The reset-password screen calls the members above under these names.

    /** The phone, OTP code and log id that the verify screen hands on; any of them may be missing. */
    fun setParams(phone: String?, otpCode: String?, logId: String?) {
        mutableState.update {
            it.copy(phone = phone, otpCode = otpCode, logId = logId)
        }
    }

    fun onRetry() = clearError()

    fun publishPasswordResetEvent() = clearResult()

    fun navigateHome(optIn: Boolean) = setCmsOptIn(optIn)

    fun onChangePassword() = resetPassword()

    fun updateNewPassword(newPassword: String, validated: Boolean) = setNewPassword(newPassword, validated)

    /**
     * Forwards to setNewPasswordAgain, so the value goes into newPasswordAgain and its validated
     * flag.
     */
    fun updateOldPassword(newPasswordAgain: String, validated: Boolean) = setNewPasswordAgain(newPasswordAgain, validated)
}
