/*
 * Passes each password edit and its validity flag straight to the login fragment's view model
 * through updatePassword.
 */
package com.ralralor.dca.sdk.feature.account.login

class PasswordChangeHandler(private val fragment: LoginFragment): (String, Boolean) -> Unit {
    override fun invoke(password: String, isValid: Boolean) {
        fragment.viewModel.updatePassword(password, isValid)
    }
}
