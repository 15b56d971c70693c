/*
 * Holds the immutable password reset screen state: phone, OTP code and log id, two password
 * entries with their own validation flags, loading, configuration, success, and an error inherited
 * through ErrorState.
 */
package app.account.resetpassword

import app.profile.ErrorState
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

data class ResetPasswordUiState(
    override val error: DcaError? = null,
    val isLoading: Boolean = false,
    val config: CmsConfigModal? = null,
    val phone: String? = null,
    val otpCode: String? = null,
    val logId: String? = null,
    val newPassword: String = "",
    val newPasswordValidated: Boolean = false,
    val newPasswordAgain: String = "",
    val newPasswordAgainValidated: Boolean = false,
    val isPasswordResetSuccessful: Boolean = false,
) : ErrorState()
