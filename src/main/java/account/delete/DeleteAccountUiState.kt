package account.delete

import app.profile.ErrorState
import com.ralralor.dca.core.model.DcaError

/*
* This class holds the UI state of the delete account screen
* @param isLoading[Boolean] :  Decides whether the page is in the loading or success state
* @param buttonLoading[Boolean]:  Decides whether the delete button shows a loading state
* @param isPasswordVisible[Boolean]:  Decides whether the password is visible or not
* @param password[String]:  Password input from user
* @param otpCode[String]:  OTP code input from user
* @param buttonEnabled[Boolean]: Decides whether the delete button is enabled or disabled
* @param uiActions[DeleteAccountAction]: : to handle the ui behaviour of the screen
* @param error[DcaError]: the error to show, if any
* */

data class DeleteAccountUiState(
    val isLoading: Boolean = true,
    val buttonLoading: Boolean = true,
    val password: String = "",
    val isPasswordVisible: Boolean = false,
    val otpCode: String = "",
    val otpTime: Int = 0,
    val isAuthMethodOtp: Boolean = false,
    val buttonEnabled: Boolean = false,
    val uiActions: DeleteAccountAction = DeleteAccountAction.NONE,
    override val error: DcaError? = null,
) : ErrorState()
