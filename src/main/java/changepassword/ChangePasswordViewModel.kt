/*
 * Drives the change-password screen through one MutableStateFlow, which is exposed read-only as
 * uiState. The field updaters store the text together with a validity flag that the caller
 * supplies. changePassword runs the account call in a supervised coroutine and moves the state to
 * loading, then to either changed or error.
 */
package changepassword

import app.account.api.AccountApi
import app.base2.BaseViewModel
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ChangePasswordViewModel(
    private val accountManager: AccountApi
) : BaseViewModel() {
    private val mutableState = MutableStateFlow(ChangePasswordUiState())
    val uiState = mutableState.asStateFlow()

    fun changePassword(currentPassword: String?, newPassword: String?) {
        launchInViewModelScopeSupervised {
            // Null or empty input skips the account call and reports an unknown error instead.
            if (currentPassword.isNullOrEmpty() || newPassword.isNullOrEmpty()) {
                setError(errorMapper.createUnknownError())
                return@launchInViewModelScopeSupervised
            }
            // Loading is set before the call; both outcomes below reset it to false.
            showLoadingState()
            accountManager.changePassword(currentPassword, newPassword)
                .doOnSuccess { setPasswordChanged() }
                .doOnError { setError(it) }
        }
    }

    private fun showLoadingState() {
        mutableState.update { it.copy(isLoading = true) }
    }

    private fun setPasswordChanged() {
        mutableState.update { it.copy(isPasswordChanged = true, isLoading = false) }
    }

    /**
     * This is public, so callers can pass null to clear the error; it also ends loading.
     */
    fun setError(error: DcaError?) {
        mutableState.update { it.copy(isLoading = false, error = error) }
    }

    /**
     * Validity is not checked here; it only feeds isSubmitButtonEnabled.
     */
    fun updateCurrentPassword(password: String, isValid: Boolean) {
        mutableState.update { it.copy(currentPassword = password, currentPasswordValid = isValid) }
    }

    fun updateNewPassword(password: String, isValid: Boolean) {
        mutableState.update { it.copy(newPassword = password, newPasswordValid = isValid) }
    }

    fun updateConfirmPassword(password: String, isValid: Boolean) {
        mutableState.update { it.copy(confirmPassword = password, confirmPasswordValid = isValid) }
    }
}
