/*
 * Shows the reset-password screen. onCreate hands three string extras from the host activity's
 * intent to ResetPasswordViewModel. PopulateUi then collects the view model's state through
 * handleErrorState and renders it in a Scaffold. The two password fields report each edit and its
 * validity to the view model, which decides whether the save button is enabled and performs the
 * change on click. When the state reports success, a one-shot effect publishes an event, informs
 * the navigator and goes back. Colours, title colour and background come from the optional
 * pageDesign carried in the state.
 */
package com.ralralor.dca.sdk.feature.account.resetPassword

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.ui.button.DcaButton
import app.ui.button.DcaButtonDefaults
import app.ui.ext.colorFromString
import app.ui.ext.colorFromString as toColor
import com.ralralor.dca.sdk.base.AppFragment
import com.ralralor.dca.uipack.components.core.model.configuration.PageDesign
import app.model2.ContentType
import app.res.Dimens as Sizes
import app.commerce.handleErrorState
import app.image.DcaImageView
import compose.input.PasswordInput
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.account.resetpassword.ResetPasswordUiState
import app.account.resetpassword.ResetPasswordViewModel
import app.R
import app.ui.text2.DcaText
import app.toolbar.AppDefaultToolbar
import app.toolbar.ToolbarNavigation

class ResetPasswordFragment : AppFragment() {

    /**
     * Koin supplies the view model, scoped to this fragment, so setParams in onCreate and the
     * composables below all talk to the same instance.
     */
    private val viewModel: ResetPasswordViewModel by viewModel()

    override fun getScreenName() = "reset_password"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity or its intent is null, setParams is never called. A missing extra
        // reaches the view model as null.
        activity?.intent?.let {
            viewModel.setParams(
                it.getStringExtra("phone"),
                it.getStringExtra("otpCode"),
                it.getStringExtra("logId")
            )
        }
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        // The host activity must be a ResetPasswordActivity, because this cast throws otherwise.
        // The trailing lambda is the retry action, which calls onRetry. The result is the current
        // ResetPasswordUiState.
        val state: ResetPasswordUiState = handleErrorState(
            viewModel.state,
            activity as ResetPasswordActivity
        ) { viewModel.onRetry() }.value

        // Keying the effect on the flag restarts it only when the flag changes. Publishing and
        // navigation therefore run once per switch to true, not on every recomposition.
        LaunchedEffect(state.isPasswordResetSuccessful) {
            if (state.isPasswordResetSuccessful) {
                viewModel.publishPasswordResetEvent()
                // getNavigator() may return null, and then neither call runs, though the event
                // above has already been published.
                getNavigator()?.apply {
                    handlePasswordReset(-1)
                    navigateBack()
                }
            }
        }
        ResetPasswordScreen(state)
    }

    @Composable
    private fun ResetPasswordScreen(state: ResetPasswordUiState) {
        // The toolbar colour string comes from pageDesign. When config or pageDesign is null, null
        // is passed on to colorFromString.
        Scaffold(
            topBar = { ToolBar(state.config?.pageDesign?.toolbarColor) }
        ) { contentPadding ->
            val pageDesign = state.config?.pageDesign
            // The background is drawn before the Column, so the form sits on top of it. It does
            // not receive contentPadding.
            BackgroundContent(pageDesign = pageDesign)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .padding(Sizes.Spacing.large),
                verticalArrangement = Arrangement.Center
            ) {
                // The box takes all height left over after the form, but never less than the
                // header height.
                BoxWithConstraints(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = Sizes.Height.header)
                ) {
                    // The title is as tall as the box's max height. If the weight yields 300dp,
                    // the title is 300dp tall. If it yields less than the header height, heightIn
                    // raises it to the header height.
                    if (maxHeight == Sizes.Height.header) {
                        TitleView(Sizes.Height.header, state.config?.pageDesign?.title)
                    } else {
                        TitleView(maxHeight, state.config?.pageDesign?.title)
                    }
                }
                FormView(pageDesign = state.config?.pageDesign, isLoading = state.isLoading)
            }
        }
    }

    @Composable
    private fun BackgroundContent(pageDesign: PageDesign?) {
        pageDesign?.let {
            // Only the two known ContentType values draw anything. Any other background value, or
            // a null pageDesign, leaves the Scaffold's own background showing.
            if (it.background == ContentType.Image.value) {
                DcaImageView(
                    modifier = Modifier.fillMaxSize(),
                    model = it.backgroundImageUrl
                )
            } else if (it.background == ContentType.Color.value) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = it.backgroundColor.colorFromString(R.color.background))
                )
            }
        }
    }

    @Composable
    private fun TitleView(titleHeight: Dp, textColor: String?) {
        DcaText(
            modifier = Modifier
                .height(titleHeight)
                .padding(horizontal = Sizes.Spacing.regular),
            dcaText = stringResource(id = R.string.headerForgotPassword),
            textStyle = LocalTextStyle.current.copy(fontSize = Sizes.FontSize.title, textAlign = TextAlign.Center),
            color = textColor.colorFromString()
        )
    }

    @Composable
    private fun ToolBar(toolbarColor: String?) {
        val color = toolbarColor.colorFromString()
        // One colour drives both the back arrow and the action text.
        AppDefaultToolbar(
            navigationType = ToolbarNavigation.BACK,
            navigationColor = color,
            actionTextColor = color,
            onActionTextClick = {
                viewModel.navigateHome(false)
                getNavigator()?.openHome(true)
            },
            onNavigationClick = { getNavigator()?.navigateBack() }
        )
    }

    @Composable
    private fun FormView(pageDesign: PageDesign?, isLoading: Boolean) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(top = Sizes.Spacing.medium)
                .verticalScroll(rememberScrollState())
        ) {
            // Both fields use pageDesign.title as their text colour and pageDesign.description as
            // their icon colour.
            NewPasswordField(textSubtitle = pageDesign?.title, textMainColor = pageDesign?.description)
            NewPasswordAgainField(textSubtitle = pageDesign?.title, textMainColor = pageDesign?.description)
            Spacer(modifier = Modifier.height(Sizes.Spacing.large))

            ButtonSavePassword(
                subButtonBackgroundColor = pageDesign?.subButtonBackgroundColor,
                mainButtonColor = pageDesign?.mainButtonColor,
                isLoading = isLoading
            )
        }
    }

    @Composable
    private fun ButtonSavePassword(
        subButtonBackgroundColor: String?,
        mainButtonColor: String?,
        isLoading: Boolean
    ) {
        // enabled is read from canSavePassword() each time this composes. It reflects the view
        // model only as of the latest recomposition.
        DcaButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Sizes.Spacing.large),
            text = stringResource(id = R.string.textSave),
            textStyle = TextStyle(fontSize = Sizes.FontSize.button),
            shapeRadius = Sizes.Corner.button,
            colors = DcaButtonDefaults.createColor(
                textColorPrimary = subButtonBackgroundColor.colorFromString(R.color.primary),
                textColorStroked = mainButtonColor.colorFromString(),
            ),
            enabled = viewModel.canSavePassword(),
            onClick = { viewModel.onChangePassword() },
            loading = isLoading
        )
    }


    @Composable
    private fun NewPasswordField(textSubtitle: String?, textMainColor: String?) {
        // Each edit of this field is passed with its validity flag to updateNewPassword.
        PasswordField(
            title = stringResource(id = R.string.textNewPassword),
            textColor = textSubtitle,
            iconColor = textMainColor,
            onValueChange = { password, isValid -> viewModel.updateNewPassword(password, isValid) }
        )
    }

    @Composable
    private fun PasswordField(
        title: String,
        textColor: String?,
        iconColor: String?,
        onValueChange: (String, Boolean) -> Unit
    ) {
        // One parsed colour is used for text, label, cursor and border. The icon gets its own
        // colour through the toColor alias of colorFromString.
        val color = textColor.colorFromString()
        PasswordInput(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Sizes.Spacing.small),
            label = title,
            textColor = color,
            labelColor = color,
            cursorColor = color,
            borderColor = color,
            iconColor = iconColor.toColor(),
            onValueChange = onValueChange
        )
    }

    @Composable
    fun NewPasswordAgainField(textSubtitle: String?, textMainColor: String?) {
        // The second field forwards its value and validity to updateOldPassword, not to
        // updateNewPassword.
        PasswordField(
            title = stringResource(id = R.string.textNewPasswordAgain),
            textColor = textSubtitle,
            iconColor = textMainColor,
            onValueChange = { password, isValid -> viewModel.updateOldPassword(password, isValid) }
        )
    }


    companion object {

        /**
         * Takes no arguments, because the screen reads its parameters from the activity intent in
         * onCreate rather than from fragment arguments.
         */
        fun newInstance(): ResetPasswordFragment = ResetPasswordFragment()
    }
}
