/*
 * Runs a Compose login screen that fills LoginViewModel from its arguments, signs in with Google
 * or Facebook through SocialAuth, and shows a form whose Continue button does whatever the view
 * model's current AccountStep calls for. LiveData results from the view model are collected in
 * ObserveData through ObserveResult. Each handler switches the loading flag and then navigates
 * through presenter: it opens verification, navigates to the target, or finishes. The view model
 * holds the shared state (step, title, button label, inputs, social profile), and the composables
 * read it back on each recomposition. Activity-result launchers are created as fields because
 * registration has to happen before the fragment reaches STARTED, and each launcher sends its
 * result back into the view model or to navigation.
 */
package com.ralralor.dca.sdk.feature.account.login

import analytics2.AdjustAnalyticsEvent
import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import app.dca.model.AuthMethod
import app.ui.button.DcaButton as AppButton
import app.ui.button.SocialButtons
import app.ui.button.DcaButtonDefaults as AppButtonDefaults
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.AppFragment
import com.ralralor.dca.sdk.navigation.feature.Home
import common.ObserveResult
import app.commerce.getTokenForEvent
import app.switchrow.AppPrivacyPolicyAndReceiveOffersSwitchContent as PrivacyPolicyOffersSwitch
import app.model2.ContentType
import nav.deeplink.DeepLinkTarget
import app.image.DcaImageView as AppImageView
import compose.input.PasswordInput as AppPasswordInput
import compose.input.AppPhoneNumberPicker
import account2.AccountStep
import account2.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.delivery.UserEntity
import app.R
import app.ui.feedback.SnackbarHelper
import social.SocialAuth
import login.LoginResult as SocialAuthResult
import app.ui.text2.DcaText as AppTextView
import app.toolbar.AppDefaultToolbar
import app.toolbar.ToolbarNavigation
import app.res.Dimens
import app.ui.ext.getPrimaryColor as primaryColor
import utils.toAccentColor
import utils.toColor
import app.ui.ext.parseColorOrDefault as toColorInt
import app.R as UiR

class LoginFragment : AppFragment() {

    companion object {
        /**
         * Stores the target and phone under the keys "action" and "phone_number", which onCreate
         * reads back. Null values are stored as well, so onCreate passes null through.
         */
        fun newInstance(action: DeepLinkTarget?, phoneNumber: String?): LoginFragment {
            val fragment = LoginFragment()
            val bundle = Bundle()
            bundle.putParcelable("action", action)
            bundle.putString("phone_number", phoneNumber)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreate. It has to exist before any social button is pressed or any social result
     * arrives, because reading a lateinit before it is assigned throws.
     */
    private lateinit var socialAuth: SocialAuth

    private val viewModel: LoginViewModel by viewModel()

    /**
     * Launched only from handleLoginError when the phone is not verified. An OK result resumes the
     * pending login in onVerificationResult.
     */
    private val verificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onVerificationResult
    )

    /**
     * Launched from the toolbar's country click. Its result goes to onLoginResult, which acts on
     * RESULT_OK or code 1004.
     */
    private val homeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onLoginResult
    )

    /**
     * Carries the Google sign-in activity result back into socialAuth, which then reports to
     * socialListener.
     */
    private val socialAuthLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onSocialAuthResult
    )

    /**
     * Only a successful result starts the backend social login, and a null token is sent as an
     * empty string. Failed results are dropped with no message.
     */
    private val socialListener = { model: SocialAuthResult ->
        if (model.result) viewModel.loginSocialMedia(model.provider, model.accessToken.orEmpty())
    }

    /**
     * Launched by the forgot-password verification. An OK result puts the screen back on the
     * customer-check step.
     */
    private val customerCheckLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onCustomerCheckResult(result)
        }

    override fun getScreenName(): String = "login"

    @Composable
    override fun PopulateUi() {
        // The observers are composed together with the screen, so result handlers stay active for
        // as long as this content is shown.
        super.PopulateUi()
        ObserveData()
        LoginScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the view model's login source is left unchanged. The phone_number
        // argument is passed as the loginSocialType parameter.
        arguments?.let {
            viewModel.setLoginSource(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("action", DeepLinkTarget::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable("action")
                },
                loginSocialType = it.getString("phone_number")
            )
        }
        // Google and Facebook are enabled, and the single listener is attached once for each
        // fragment creation.
        socialAuth = SocialAuth.Builder(requireContext()).enableGoogle().enableFacebook().build()
        socialAuth.setListener(socialListener)
    }

    private fun handleFooterAction(action: String) {
        // Compares the tapped link text with localized string resources, so the switch row has to
        // pass back exactly the same resolved text. Any other text is ignored.
        action.apply {
            when (this) {
                getString(UiR.string.privacy_policy) -> presenter?.openPrivacyPolicy()
                getString(UiR.string.terms_and_conditions) -> presenter?.openTermsAndConditions()
            }
        }
    }

    private fun dispatchPrimaryAction() {
        // The same Continue button logs in, checks the customer, or requests a password-reset OTP,
        // depending on the step. Any other step makes the button do nothing.
        when (viewModel.getScreenType()) {
            AccountStep.LOGIN -> viewModel.login()
            AccountStep.CHECK_CUSTOMER -> viewModel.continueRegistration()
            AccountStep.RESET_PASSWORD -> viewModel.forgotPassword()
            else -> Unit
        }
    }

    private fun finishWithResult() {
        // If presenter is null, the whole sequence is skipped. Otherwise the host activity gets
        // RESULT_OK before navigating to the deep-link target, which may be null, and the screen
        // then finishes.
        presenter?.apply {
            activity.get()?.setResult(Activity.RESULT_OK)
            navigate(viewModel.deepLinkTarget)
            finish()
        }
    }

    private fun completeLogin() {
        // Analytics are updated before the screen closes: user id if the session has one, cms
        // preview mode, guest flag off, then a login event. The view model's extra params are sent
        // as both callback and partner parameters.
        Session.provideUserId()?.let { tracker.setUserId(it) }
        viewModel.setCmsPreviewMode(true)
        tracker.setGuest(false)
        val params = viewModel.extraParams
        tracker.setCallback(
            AdjustAnalyticsEvent(
                name = Session.provideAdjust()?.events.getTokenForEvent("login"),
                callbackParameters = params,
                partnerParameters = params
            )
        )
        finishWithResult()
    }

    private fun updateGreeting(first: String?, last: String?) {
        // Both names must be present for the personalised title. For example, first "Ana" with
        // last null gives the plain login_title.
        viewModel.setDisplayName(
            if (first.isNullOrEmpty() || last.isNullOrEmpty()) {
                getString(R.string.login_title)
            } else {
                getString(R.string.login_title_with_name, first, last)
            }
        )
    }

    private fun continueRegisteredCustomer(otpExpiryTime: Int?) {
        // For password accounts the screen stays open and switches to LOGIN, so the next Continue
        // calls login(). This relies on the code stored in ObserveIsCustomerExisting.
        if (AuthMethod.fromCode(viewModel.getAuthMethodCode()) == AuthMethod.PASSWORD) {
            viewModel.setScreenType(AccountStep.LOGIN)
            viewModel.setDisplayName(getString(R.string.login_enter_password_title))
            return
        }
        // Every other auth method goes to OTP verification with method "login", and this screen
        // then finishes.
        presenter?.openVerify(
            action = viewModel.deepLinkTarget,
            otpExpiryTime = otpExpiryTime,
            method = "login",
            userEntity = UserEntity(phone = viewModel.getLoginIdentifier())
        )
        presenter?.finish()
    }

    private fun handleCustomerExisting(isRegistered: Boolean?, authenticationMethod: String?, otpExpiryTime: Int?) {
        // Only an explicit true counts as registered. Both false and null take the new-customer
        // path.
        if (isRegistered == true) {
            continueRegisteredCustomer(otpExpiryTime)
        } else {
            presenter?.let { nav ->
                val targetAction = viewModel.deepLinkTarget
                val method =
                    when (AuthMethod.fromCode(authenticationMethod)) {
                        AuthMethod.PASSWORD -> "password"
                        AuthMethod.OTP, AuthMethod.Unknown -> "otp"
                    }
                nav.openVerify(
                    action = targetAction,
                    otpExpiryTime = otpExpiryTime,
                    method = method,
                    userEntity = UserEntity(
                        email = viewModel.getEmail(),
                        phone = viewModel.getLoginIdentifier()
                    )
                )
            }
            // Placed outside the let, but it is still a no-op when presenter is null.
            presenter?.finish()
        }
    }

    private fun handleSocialCustomerExisting(isRegistered: Boolean?, otpExpiryTime: Int?) {
        // An existing social account only gets a snackbar and stays on this screen. New ones go to
        // verification with the full social profile and the offers opt-in.
        if (isRegistered == true) {
            SnackbarHelper.showSnackbarText(requireActivity(), getString(R.string.social_account_exists_message))
        } else {
            presenter?.openVerify(
                action = viewModel.deepLinkTarget,
                otpExpiryTime = otpExpiryTime,
                method = "social-login",
                userEntity = UserEntity(
                    firstName = viewModel.getFirstName(),
                    lastName = viewModel.getLastName(),
                    email = viewModel.getEmail(),
                    socialType = viewModel.getSocialType(),
                    socialToken = viewModel.getSocialToken(),
                    accountId = viewModel.getSocialSecretKey(),
                    receiveOffersAndPromotions = viewModel.isPromotionAccepted,
                    phone = viewModel.getLoginIdentifier()
                )
            )
            presenter?.finish()
        }
    }

    private fun handleLoginError(error: DcaError) {
        when (error) {
            is DcaError.VerificationError -> {
                val args = error.args
                // Verification is opened only when args exist and phoneVerified is exactly false.
                // Null args, or phoneVerified true or null, go to the base error handling.
                if (args != null && args.phoneVerified == false) {
                    SnackbarHelper.showSnackbarText(requireActivity(), getString(R.string.phone_not_verified_message))
                    // The verify screen is started through verificationLauncher, so success
                    // returns to onVerificationResult and login resumes. A missing phone is sent
                    // as an empty string.
                    presenter?.openVerify(
                        otpExpiryTime = error.args?.expiry,
                        logId = error.args?.logId,
                        method = "login",
                        userEntity = UserEntity(
                            phone = error.args?.phone ?: ""
                        ),
                        intentAction = { intent -> verificationLauncher.launch(intent) }
                    )
                } else {
                    super.handleError(error)
                }
            }
            is DcaError.AuthenticationError -> {
                SnackbarHelper.showSnackbarText(requireActivity(), error.message.toString())
            }
            is DcaError.SocialApiError -> {
                // A SocialApiError switches the screen into social registration. The profile and
                // account id are kept for handleSocialCustomerExisting, and the consent switches
                // appear in SwitchRowContent.
                viewModel.setUserDetails(error.firstName, error.lastName, error.email, null)
                viewModel.setSocialSecretKey(error.accountId.orEmpty())
                viewModel.setSocialRegistration(true)
                updateGreeting(error.firstName, error.lastName)
            }
            else -> super.handleError(error)
        }
    }

    private fun onLoginResult(it: ActivityResult) {
        // Both RESULT_OK and result code 1004 are accepted, and every other code leaves the screen
        // open.
        if (it.resultCode == Activity.RESULT_OK || it.resultCode == 1004) {
            // If a deep-link target exists, it is used. Otherwise the fallback is Home with the
            // current login state and cleanFlow set, and the screen finishes in both cases.
            if (viewModel.deepLinkTarget != null) presenter?.navigate(viewModel.deepLinkTarget) else {
                presenter?.navigate(
                    viewModel.deepLinkTarget ?: Home.HomeAction(
                        isLoggedIn = Session.isLoggedIn(),
                        cleanFlow = true
                    )
                )
            }
            presenter?.finish()
        }
    }

    private fun onCustomerCheckResult(result: ActivityResult) {
        // Restores the customer-check step with the default title and Continue label, so the user
        // can go on after the password reset.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.run {
                setDisplayName(getString(R.string.login_title))
                setScreenType(AccountStep.CHECK_CUSTOMER)
                setMessage(getString(R.string.continue_label))
            }
        }
    }

    private fun onSocialAuthResult(activityResult: ActivityResult) {
        // All handling of the result, including the success check, happens in socialAuth, and the
        // outcome comes back through socialListener.
        socialAuth.onActivityResult(
            activityResult.resultCode,
            activityResult.data
        )
    }

    private fun onVerificationResult(result: ActivityResult) {
        // Cancelled or failed verification leaves the login pending.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.continueLogin()
        }
    }

    @Composable
    private fun ObserveData() {
        // All five streams share the same loading pattern: loading is set true on start and false
        // on complete.
        ObserveIsCustomerExisting()
        ObserveLogin()
        ObserveLoginWithSocial()
        ObserveIsCustomerExistingWithSocial()
        ObserveForgotPassword()
    }

    @Composable
    private fun ObserveIsCustomerExisting() {
        // The auth method code is stored before dispatching, defaulting to Unknown's code when the
        // response or field is null. continueRegisteredCustomer reads it back through
        // getAuthMethodCode.
        ObserveResult(
            viewModel.getCustomerExistingResult().observeAsState(),
            onSuccess = { response ->
                viewModel.setAuthMethodCode(response?.authenticationMethod ?: AuthMethod.Unknown.code)
                handleCustomerExisting(
                    response?.isRegistered,
                    response?.authenticationMethod,
                    response?.otpExpiryTime
                )
            },
            onError = { super.handleError(it) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun ObserveLogin() {
        // Regular login success goes through completeLogin, so analytics are recorded before the
        // screen finishes.
        ObserveResult(
            viewModel.getLoginResult().observeAsState(),
            onSuccess = { completeLogin() },
            onError = { handleLoginError(it) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun ObserveLoginWithSocial() {
        // Social login success finishes directly through finishWithResult, without the analytics
        // steps in completeLogin.
        ObserveResult(
            viewModel.getSocialLoginResult().observeAsState(),
            onSuccess = { finishWithResult() },
            onError = { handleLoginError(it) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun ObserveIsCustomerExistingWithSocial() {
        ObserveResult(
            viewModel.getSocialCustomerExistingResult().observeAsState(),
            onSuccess = {
                handleSocialCustomerExisting(it?.isRegistered, it?.otpExpiryTime)
            },
            onError = { super.handleError(it) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun ObserveForgotPassword() {
        // A successful OTP request opens verification with method "forgot-password" through
        // customerCheckLauncher, so its result returns to onCustomerCheckResult.
        ObserveResult(
            viewModel.getOtpResultLiveData().observeAsState(),
            onSuccess = {
                presenter?.openVerify(
                    otpExpiryTime = it?.otpExpiry,
                    logId = it?.otpLogId,
                    method = "forgot-password",
                    userEntity = UserEntity(
                        phone = viewModel.getLoginIdentifier()
                    ),
                    intentAction = { intent -> customerCheckLauncher.launch(intent) }
                )
            },
            onError = { super.handleError(it) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun AnimatedHeaderView(alpha: Float) {
        // An empty display name falls back to login_title. AnimatedContent animates the title each
        // time a step change sets a new name.
        val header = viewModel.getDisplayName().ifEmpty { stringResource(R.string.login_title) }
        AnimatedContent(header) { text ->
            AppTextView(
                modifier = Modifier.alpha(alpha),
                dcaText = text
            )
        }
    }

    @Composable
    private fun BackgroundContent() {
        // With no page design nothing is drawn. The background string is matched against the
        // ContentType values, and any other value draws nothing.
        viewModel.getPageDesign()?.let { pageDesign ->
            when (pageDesign.background) {
                ContentType.Image.value -> AppImageView(Modifier.fillMaxSize(), pageDesign.renderedImageUrl)
                ContentType.Color.value -> Box(
                    Modifier
                        .fillMaxSize()
                        .background(pageDesign.backgroundColor.toColor(R.color.background))
                )
                else -> Unit
            }
        }
    }

    @Composable
    private fun ContinueButton() {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.Spacing.large)
        // An empty view-model message falls back to the Continue label, while the steps set their
        // own labels such as reset_password_label.
        val text = viewModel.getMessage().ifEmpty { stringResource(R.string.continue_label) }
        val textStyle = TextStyle(fontSize = Dimens.FontSize.button)
        val cornerRadius = Dimens.Corner.medium
        val colors = AppButtonDefaults.createColor(
            backgroundPrimary = viewModel.getPageDesign()?.mainButtonColor.toColor(R.color.primary),
            textColorPrimary = viewModel.getPageDesign()?.secondaryColor.toColor()
        )
        val isLoading = viewModel.isLoading()
        // The button is enabled by the view model's submit check, and the loading flag is shown by
        // the button while a request runs.
        val enabled = viewModel.canSubmit()
        AppButton(
            onClick = { dispatchPrimaryAction() },
            text = text,
            modifier = modifier,
            enabled = enabled,
            shapeRadius = cornerRadius,
            colors = colors,
            textStyle = textStyle,
            loading = isLoading
        )
    }

    @Composable
    private fun ForgotPasswordRow() {
        // SpaceBetween puts the forgot-password label at the start and the reset card at the end
        // of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.Spacing.large),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val text = stringResource(R.string.forgot_password_label)
            val color = viewModel.getPageDesign()?.primaryColor.toColor()
            AppTextView(
                dcaText = text,
                textStyle = TextStyle(fontSize = Dimens.FontSize.body),
                maxLines = 1,
                color = color
            )
            ResetPasswordCardView()
        }
    }

    @Composable
    private fun FormView() {
        // Fields are shown in this order, and the column scrolls so that none of them is cut off
        // on short screens.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(top = Dimens.Spacing.medium)
                .verticalScroll(rememberScrollState())
        ) {
            PhoneNumberInput()
            PasswordInput()
            SwitchRowContent()
            ContinueButton()
            SocialButtonsView()
        }
    }

    @Composable
    private fun LoginScreen() {
        Scaffold(
            modifier = Modifier,
            topBar = { ToolBar() }
        ) { innerPadding ->
            BackgroundContent()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = Dimens.Spacing.large, vertical = Dimens.Spacing.medium),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // The weighted box takes the height left over by the form, and its max height
                // decides whether the header can be seen.
                BoxWithConstraints(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = Dimens.Size.headerHeight)
                ) {
                    // When the available height is below headerHeight, the title is hidden by
                    // alpha rather than removed, so the layout does not change.
                    AnimatedHeaderView(alpha = if (maxHeight < Dimens.Size.headerHeight) 0f else 1f)
                }
                FormView()
            }
        }
    }

    @Composable
    private fun PasswordInput() {
        val textColor = viewModel.getPageDesign()?.primaryColor.toColor()
        // The password field, and the forgot-password row inside it, are shown only while the view
        // model reports the login screen.
        AnimatedVisibility(visible = viewModel.isLoginScreen()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Each edit sends both the text and its validity to the view model, which uses
                // them for the submit check.
                AppPasswordInput(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.Spacing.small),
                    textColor = textColor,
                    labelColor = textColor,
                    iconColor = textColor,
                    borderColor = textColor,
                    cursorColor = viewModel.getPageDesign()?.pagingComponentColor.toAccentColor(),
                    onValueChange = { password, isValid -> viewModel.updatePassword(password, isValid) }
                )
                Spacer(modifier = Modifier.height(Dimens.Spacing.tiny))
                ForgotPasswordRow()
            }
        }
    }

    @Composable
    private fun PhoneNumberInput() {
        // The requester is remembered across recompositions. LaunchedEffect(Unit) asks for focus
        // once, when the field first enters composition.
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        val modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
        val accentColor = viewModel.getPageDesign()?.pagingComponentColor
        val context = requireContext()
        // Without a page-design accent, the stroke colour falls back to the context's primary
        // colour.
        val cursorColor = accentColor.toColorInt(context.primaryColor())
        val textColor = viewModel.getPageDesign()?.primaryColor.toColorInt()
        AppPhoneNumberPicker(
            modifier = modifier,
            strokeBoxColor = cursorColor,
            hintColor = viewModel.getPageDesign()?.primaryColor.toColorInt(),
            onTextChanged = { phoneNumber, isValid -> viewModel.updateTelephone(phoneNumber, isValid) }
        )
    }

    @Composable
    private fun ResetPasswordCardView() {
        // Both the card fill and the border use this colour at 10% alpha.
        val highlightColor = viewModel.getPageDesign()?.subButtonBackgroundColor.toColor(R.color.primary)
        Card(
            onClick = {
                viewModel.apply {
                    // Tapping the card switches to RESET_PASSWORD and sets the title and button
                    // label, so the next Continue requests the reset OTP.
                    setDisplayName(getString(R.string.reset_password_title))
                    setScreenType(AccountStep.RESET_PASSWORD)
                    setMessage(getString(R.string.reset_password_label))
                }
            },
            modifier = Modifier.wrapContentSize(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(containerColor = highlightColor.copy(alpha = 0.1f)),
            border = BorderStroke(Dimens.Spacing.small, highlightColor.copy(alpha = 0.1f))
        ) {
            AppTextView(
                modifier = Modifier.padding(Dimens.Spacing.normal),
                dcaText = stringResource(R.string.reset_password_label),
                textStyle = TextStyle(fontSize = Dimens.FontSize.body),
                color = viewModel.getPageDesign()?.primaryColor.toColor().copy(alpha = 0.8f)
            )
        }
    }

    @Composable
    private fun SocialButtonsView() {
        val modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(top = Dimens.Spacing.medium)
        val color = viewModel.getPageDesign()?.subButtonBackgroundColor.toColor()
        val isEnabled = viewModel.isSocialLoginAvailable()
        val textColor = viewModel.getPageDesign()?.primaryColor.toColor()
        val text = stringResource(R.string.social_login_label)
        // Google sign-in is started through socialAuthLauncher, while Facebook gets this fragment
        // directly. The social type is recorded right after the sign-in is started, before the
        // listener reports.
        SocialButtons(
            modifier = modifier,
            onGoogleClick = {
                socialAuth.signInWithGoogle { intent -> socialAuthLauncher.launch(intent) }
                viewModel.setSocialType("google")
            },
            onFacebookClick = {
                socialAuth.signInWithFacebook(this)
                viewModel.setSocialType("facebook")
            },
            iconColor = color,
            text = text,
            textColor = textColor,
            loginButtons = isEnabled
        )
    }

    @Composable
    private fun SwitchRowContent() {
        // Shown only after a SocialApiError has started social registration.
        if (viewModel.isSocialRegistration()) {
            val modifier = Modifier.padding(top = Dimens.Spacing.normal)
            val checked = viewModel.isConsentGiven()
            // The read-and-agree switch is hidden exactly when social config is enabled. For
            // example, config enabled gives isEnabled false, which gives hideReadAndAgreeSwitch
            // true.
            val isEnabled = !viewModel.isSocialConfigEnabled()
            val textColor = viewModel.getPageDesign()?.primaryColor.toColor(R.color.text_color)
            val accentColor = viewModel.getPageDesign()?.secondaryColor.toColor()
            PrivacyPolicyOffersSwitch(
                modifier = modifier,
                switchReadAndAgreeOnCheckedChange = { viewModel.setConsentGiven(it) },
                onReadAndAgreeLinkClick = { handleFooterAction(it) },
                showOffersSwitch = true,
                switchOffersAndPromotionsOnCheckedChange = { viewModel.setPromotionAccepted(it) },
                textColor = textColor,
                linkColor = accentColor,
                hideReadAndAgreeSwitch = !isEnabled
            )
        }
    }

    @Composable
    private fun ToolBar() {
        val contentColor = viewModel.getPageDesign()?.primaryColor.toColor()
        val country = Session.provideStoreConfig()?.countryName
        val language = Session.provideStoreConfig()?.language?.uppercase()
        val flag = Session.provideStoreConfig()?.countryFlag
        // In the initial state the toolbar shows the country picker, and in every other state it
        // shows a back button.
        val navigation = if (viewModel.isInitialState()) {
            ToolbarNavigation.COUNTRY
        } else {
            ToolbarNavigation.BACK
        }
        // Country selection is launched through homeLauncher, so its result goes to onLoginResult.
        // The back navigation leaves the initial state before opening the home screen.
        AppDefaultToolbar(
            navigationType = navigation,
            navigationColor = contentColor,
            navigationLabel = viewModel.getPageDesign()?.subButtonBackgroundColor,
            actionTextColor = contentColor,
            countryName = country,
            languageName = language,
            onActionTextClick = { presenter?.openDcaHome(); presenter?.finish() },
            onNavigationClick = {
                viewModel.setInitialState(false)
                presenter?.openDcaHome()
            },
            onCountryClick = {
                presenter?.openLocalizationSettings(true) { intent -> homeLauncher.launch(intent) }
            },
            onCancelClick = { presenter?.finish() }
        )
    }

}
