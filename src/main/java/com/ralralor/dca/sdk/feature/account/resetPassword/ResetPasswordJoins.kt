package com.ralralor.dca.sdk.feature.account.resetPassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.account.resetpassword.ResetPasswordViewModel
import app.account.resetpassword.isButtonEnabled
import com.ralralor.dca.uipack.components.core.model.configuration.PageDesign

// The page design's colours under the names the reset-password screen reads: its toolbar and
// texts in the primary colour, the password fields' icons in the secondary one, as the verify
// screen before it draws them.

internal val PageDesign.toolbarColor: String?
    get() = primaryColor

internal val PageDesign.title: String?
    get() = primaryColor

internal val PageDesign.description: String?
    get() = secondaryColor

/**
 * The view model's isFormValid, read as Compose state: the save button sits in a composable that
 * is skipped while its arguments stay the same, so it follows the fields only through a state read.
 */
@Composable
internal fun ResetPasswordViewModel.canSavePassword(): Boolean = state.collectAsState().value.isButtonEnabled()
