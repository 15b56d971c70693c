package changepassword

import app.profile.ErrorState
import com.ralralor.dca.core.model.DcaError

/**
 * Holds the change-password screen's field text, validity flags, progress and error.
 */
data class ChangePasswordUiState(
    val isLoading: Boolean = false,
    val currentPassword: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val currentPasswordValid: Boolean = false,
    val newPasswordValid: Boolean = false,
    val confirmPasswordValid: Boolean = false,
    val isPasswordChanged: Boolean = false,
    override val error: DcaError? = null,
) : ErrorState()

/**
 * Submit needs all three flags set by the caller and an exact match between the new and confirm
 * fields, so valid inputs "abc1" and "abc2" keep it disabled.
 */
val ChangePasswordUiState.isSubmitButtonEnabled: Boolean
    get() = currentPasswordValid &&
            newPasswordValid &&
            confirmPasswordValid &&
            newPassword == confirmPassword
