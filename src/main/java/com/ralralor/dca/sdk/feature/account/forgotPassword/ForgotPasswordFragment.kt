/*
 * Shows a forgot-password screen built with Compose inside a fragment: a back toolbar, a header, a
 * phone input and a send button. Each phone edit goes to the view model through updatePhone, and
 * the button calls forgotPassword. The view model's uiState, passed through handleErrorState with
 * the host activity, sets the button's enabled and loading state, and clearing an error calls
 * updateError(null). When the state's finishActivity flag turns true, the presenter opens
 * verification with the OTP expiry, phone and log id, then closes this screen.
 */
package com.ralralor.dca.sdk.feature.account.forgotPassword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.base.AppActivity
import com.ralralor.dca.sdk.base.AppFragment
import org.koin.androidx.compose.koinViewModel
import forgotpassword.ForgotPasswordViewModel
import app.commerce.handleErrorState
import app.delivery.UserEntity
import app.res.Dimens
import app.ui.text2.DcaText as AppText
import app.ui.button.DcaButton
import app.ui.button.DcaButtonDefaults
import compose.input.AppPhoneNumberPicker
import app.toolbar.AppBackButtonToolbar
import app.R

class ForgotPasswordFragment : AppFragment() {

    override fun getScreenName(): String = "forgot_password"

    @Composable
    private fun ForgotPasswordContent(
        modifier: Modifier = Modifier,
        viewModel: ForgotPasswordViewModel = koinViewModel()
    ) {
        // The cast needs the fragment to be attached to an AppActivity; a detached fragment or any
        // other host activity makes it throw. The lambda is the callback that resets the error to
        // null.
        val state by viewModel.uiState.handleErrorState(
            activity as AppActivity,
            { viewModel.updateError(null) }
        )

        Column(
            modifier = modifier.padding(
                horizontal = Dimens.Spacing.screenHorizontal,
                vertical = Dimens.Spacing.screenVertical
            ),
        ) {
            HeaderView()
            // Only edits reach the view model; the phone value in state comes back from it, not
            // from this picker.
            AppPhoneNumberPicker(
                modifier = Modifier
                    .fillMaxWidth(),
                hint = stringResource(R.string.forgot_password_phone_label),
                onTextChanged = viewModel::updatePhone,
            )
            // The button is enabled only while state.isValid is true and shows loading from
            // state.isLoading.
            SendButton(
                isLoading = state.isLoading,
                isValid = state.isValid,
                onClick = viewModel::forgotPassword,
            )
        }

        // Once the reset request succeeded, continue to the OTP screen and close this one
        LaunchedEffect(state.finishActivity) {
            // The effect reruns only when the flag changes, so this check skips the run where the
            // flag is false.
            if (state.finishActivity) {
                // If presenter is null, neither call runs and the screen stays open.
                presenter?.openVerify(
                    otpExpiryTime = state.otpExpiry,
                    userEntity = UserEntity(phone = state.phone),
                    method = "forgot-password",
                    logId = state.otpLogId
                )
                // This runs after openVerify, so the verification screen is requested before this
                // one closes.
                presenter?.finish()
            }
        }
    }

    @Composable
    private fun ForgotPasswordScreen() {
        Scaffold(
            topBar = { Toolbar() }
        ) {
            // The Scaffold's inner padding keeps the content clear of the toolbar.
            ForgotPasswordContent(Modifier.padding(it))
        }
    }

    @Composable
    private fun HeaderView() {
        AppText(
            dcaText = stringResource(R.string.forgot_password_title),
            textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSize.headline),
            color = colorResource(R.color.text_primary)
        )
        Spacer(Modifier.height(Dimens.Spacing.headerGap))
        AppText(
            dcaText = stringResource(R.string.forgot_password_description),
            color = colorResource(R.color.text_secondary)
        )
        Spacer(Modifier.height(Dimens.Spacing.sectionGap))
    }

    @Composable
    private fun SendButton(isLoading: Boolean = false, isValid: Boolean = true, onClick: () -> Unit) {
        Spacer(Modifier.height(Dimens.Spacing.buttonGap))
        DcaButton(
            text = stringResource(R.string.forgot_password_send),
            onClick = onClick,
            enabled = isValid,
            loading = isLoading,
            modifier = Modifier
                .padding(vertical = Dimens.Spacing.buttonVertical)
                .fillMaxWidth()
                .heightIn(min = Dimens.ButtonSize.minHeight),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = Dimens.Spacing.buttonVertical),
            shapeRadius = Dimens.ButtonSize.radius,
            colors = DcaButtonDefaults.createColor(
                backgroundPrimary = Color.Transparent,
                strokeColor = colorResource(R.color.primary)
            ),
        )
        Spacer(Modifier.height(Dimens.Spacing.buttonGap))
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun Toolbar() {
        AppBackButtonToolbar(
            title = stringResource(R.string.forgot_password_title),
            onBackClick = { presenter?.finish() },
        )
    }

    @Composable
    override fun PopulateUi() {
        // The base class content is emitted first, then this screen.
        super.PopulateUi()
        ForgotPasswordScreen()
    }

    companion object {
        /**
         * The factory takes no arguments, so every instance starts with a fresh view model state
         * from Koin.
         */
        fun newInstance(): ForgotPasswordFragment = ForgotPasswordFragment()
    }
}
