/*
 * Holds the immutable forgot-password screen state; the defaults describe an idle, empty form with
 * no OTP and no error.
 */
package forgotpassword

import com.ralralor.dca.core.model.DcaError
import app.profile.ErrorState

data class ForgotPasswordState(
    val isLoading: Boolean = false,
    val phone: String = "",
    val isValid: Boolean = false,
    val finishActivity: Boolean = false,
    val otpLogId: String = "",
    val otpExpiry: Int = 0,
    override val error: DcaError? = null,
) : ErrorState()
