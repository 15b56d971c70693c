/*
 * Sets up the registration in two phases. onCreate hands the intent's extras to the view model's
 * restoreState before any UI is built. PopulateUi then watches the view model's user result: it
 * flips a local loading flag on load start and completion, sends errors to handleError, and on
 * success navigates onward and closes the host. The form writes every keystroke into the view
 * model. It also feeds the validity flags (email, password, password match, terms) that
 * isRegistrationValid combines to enable the register button.
 */
package com.ralralor.dca.sdk.feature.account.register

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import account.module.RegisterViewModel
import app.R
import app.account.ui.FirstNameInput
import app.account.ui.LastNameInput
import app.delivery.UserEntity
import app.res.Dimens
import app.switchrow.AppPrivacyPolicyAndReceiveOffersSwitchContent
import app.ui.button.DcaButton
import app.ui.text2.DcaText
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.AppFragment
import com.ralralor.dca.sdk.navigation.feature.Home
import common.ObserveResult
import compose.input.AppEmailInput
import compose.input.PasswordInput
import nav.deeplink.DeepLinkTarget
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The sign-up form of RegisterActivity and of RegistrationActivity in its REGISTER state. It takes
 * the context that Registration.buildRegisterIntent puts in the intent, then name, email and
 * password, and registers the customer; a registered customer goes on to the action it came for,
 * else home.
 */
class RegisterFragment : AppFragment() {

    companion object {
        /**
         * Takes no arguments, because the registration context is read from the host activity's
         * intent in onCreate.
         */
        fun newInstance() = RegisterFragment()
    }

    private val viewModel: RegisterViewModel by viewModel()

    override fun getScreenName(): String = "register"

    /**
     * The untyped getParcelableExtra overloads are deprecated on newer Android versions, hence the
     * suppression.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras come from the activity's intent, not from fragment arguments. A missing
        // string becomes empty, a missing boolean false and a missing parcelable null.
        val intent = requireActivity().intent
        viewModel.restoreState(
            intent.getParcelableExtra<DeepLinkTarget>("action"),
            intent.getStringExtra("auth-method").orEmpty(),
            intent.getStringExtra("otp-code").orEmpty(),
            intent.getBooleanExtra("missing-information", false),
            intent.getBooleanExtra("has-animation", false),
            intent.getParcelableExtra<UserEntity>("user-entity")
        )
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        // ObserveResult sets this to true when loading starts and back to false on completion. The
        // form passes it to the register button as its loading state.
        val loading = remember { mutableStateOf(false) }
        ObserveResult(
            viewModel.getUserLiveData().observeAsState(),
            onSuccess = {
                presenter?.navigate(viewModel.socialLoginHandler ?: Home.HomeAction(isLoggedIn = true))
                presenter?.finish()
            },
            onError = { handleError(it) },
            onLoading = { loading.value = true },
            onComplete = { loading.value = false }
        )
        // The loading value is passed in, so the form recomposes whenever the flag flips.
        RegisterForm(loading.value)
    }

    @Composable
    private fun RegisterForm(isLoading: Boolean) {
        // The password and its confirmation live only in this composition. They use remember, not
        // rememberSaveable, so both start empty again whenever the composition is recreated.
        val password = remember { mutableStateOf("") }
        val confirmation = remember { mutableStateOf("") }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.Spacing.screenHorizontal, vertical = Dimens.Spacing.screenVertical)
        ) {
            DcaText(
                dcaText = stringResource(R.string.register_title),
                textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSize.headline)
            )
            // On each change, the field's input state and the plain firstName value are both
            // updated. The field's validity flag is ignored, as it is for the last name too.
            FirstNameInput(viewModel.getFirstNameInput()) { value, _ ->
                viewModel.setFirstNameInput(value)
                viewModel.firstName = value
            }
            LastNameInput(viewModel.getLastNameInput()) { value, _ ->
                viewModel.setLastNameInput(value)
                viewModel.lastName = value
            }
            // setEmailRequired gets true for a valid email, or for an empty one when email is
            // optional. For example, "" with email optional gives true, while "abc" (invalid)
            // gives false.
            AppEmailInput(
                modifier = Modifier.fillMaxWidth(),
                value = viewModel.getEmailInput(),
                onValueChange = { value, isValid ->
                    viewModel.setEmailInput(value)
                    viewModel.email = value
                    // An optional email may stay empty.
                    viewModel.setEmailRequired(isValid || (value.isEmpty() && !Session.isEmailMandatory()))
                }
            )
            // The password travels in the view model's birthday field, as register() sends it.
            PasswordInput(
                modifier = Modifier.fillMaxWidth(),
                value = password.value,
                onValueChange = { value, isValid ->
                    password.value = value
                    viewModel.birthday = value
                    viewModel.setPasswordValid(isValid)
                    if (viewModel.isAuthMethodAvailable()) viewModel.setBirthdayRequired(value == confirmation.value)
                }
            )
            // A password account confirms the password; isRegistrationValid waits for the match.
            if (viewModel.isAuthMethodAvailable()) {
                // Both password fields recompare on every change, so the match flag stays correct
                // whichever field is typed last. For example, a password "abc1" with confirmation
                // "abc" gives false; typing the final "1" gives true.
                PasswordInput(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.confirm_password),
                    onValueChange = { value, _ ->
                        confirmation.value = value
                        viewModel.setBirthdayRequired(value == password.value)
                    }
                )
            }
            // The clicked link text is compared with the privacy-policy string, and any other link
            // opens the terms. Marketing consent is written straight to the view model.
            AppPrivacyPolicyAndReceiveOffersSwitchContent(
                switchReadAndAgreeOnCheckedChange = { viewModel.setTermsAccepted(it) },
                onReadAndAgreeLinkClick = {
                    if (it == getString(R.string.privacy_policy)) presenter?.openPrivacyPolicy() else presenter?.openTermsAndConditions()
                },
                showOffersSwitch = true,
                switchOffersAndPromotionsOnCheckedChange = { viewModel.isMarketingConsent = it },
                hideReadAndAgreeSwitch = false
            )
            // enabled calls isRegistrationValid on each recomposition of the form. The button
            // therefore follows the flags only as far as recomposition picks up their changes.
            DcaButton(
                onClick = { viewModel.register() },
                text = stringResource(R.string.register_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.Spacing.screenVertical),
                enabled = viewModel.isRegistrationValid(),
                loading = isLoading
            )
        }
    }
}
