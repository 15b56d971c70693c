/*
 * Enables the reset button only when both passwords are validated and identical.
 */
package app.account.resetpassword

fun ResetPasswordUiState.isButtonEnabled(): Boolean =
    newPasswordValidated
        && newPasswordAgainValidated
        && newPassword == newPasswordAgain
