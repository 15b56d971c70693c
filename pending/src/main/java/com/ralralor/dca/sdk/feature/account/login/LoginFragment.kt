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
import app.animate.AppAnimatedContent
import app.animate.AppAnimatedVisibility
import app.dca.model.AuthMethod
import app.ui.button.AppButton
import button.AppButtonDefaults
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.AppFragment
import com.ralralor.dca.sdk.navigation.feature.Home
import common.ObserveResult
import common.getEventToken
import app.switchrow.PrivacyPolicyOffersSwitch
import app.model2.ContentType
import nav.deeplink.DeepLinkTarget
import app.image.AppImageView
import input.AppPasswordInput
import compose.input.AppPhoneNumberPicker
import account2.AccountStep
import account2.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import otp.OtpInput
import app.R
import app.ui.feedback.SnackbarHelper
import social.SocialAuth
import social.SocialAuthResult
import app.ui.text2.AppTextView
import app.toolbar.AppDefaultToolbar
import app.toolbar.ToolbarNavigation
import tracking.TrackableScreen
import app.res.Dimens
import utils.primaryColor
import utils.toAccentColor
import utils.toColor
import utils.toColorInt
import app.R as UiR

/**
 * Login screen that takes a phone number, then moves between the CHECK_CUSTOMER, LOGIN and
 * RESET_PASSWORD steps or hands off to the OTP screen. Every result LiveData is observed from
 * PopulateUi.
 */
class LoginFragment : AppFragment(), TrackableScreen {

    companion object {
        /**
         * The "action" and "phone_number" keys must match the keys read back in onCreate. Either
         * value may be null.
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

    private lateinit var socialAuth: SocialAuth

    private val viewModel: LoginViewModel by viewModel()

    /**
     * Activity result launchers must be registered before the fragment reaches STARTED, so they
     * are created as property initializers and not on demand. A RESULT_OK from the phone
     * verification OTP screen marks the phone as verified.
     */
    private val verificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onVerificationResult
    )

    /**
     * Also receives the result of the language selection screen opened from the toolbar.
     */
    private val homeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onLoginResult
    )

    private val socialAuthLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onSocialAuthResult
    )

    /**
     * Failed social sign-ins are ignored here. Only a successful result starts the social login
     * request.
     */
    private val socialListener = { model: SocialAuthResult ->
        if (model.isSuccess) viewModel.loginWithSocial(model.token, model.firstName.toString(), model.lastName.toString())
    }

    /**
     * Receives the result of the forgot-password OTP flow launched from ObserveForgotPassword.
     */
    private val customerCheckLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onCustomerCheckResult(result)
        }

    override val screenName: String = "login"

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        ObserveData()
        LoginScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the view model is never initialized here. Android 13 (TIRAMISU) and
        // later use the typed getParcelable overload, and older versions use the deprecated
        // untyped one.
        arguments?.let {
            viewModel.initialize(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("action", DeepLinkTarget::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable("action")
                },
                phoneNumber = it.getString("phone_number")
            )
        }
        // socialAuth is lateinit. It must be built before any social button click or
        // socialAuthLauncher result reaches it, and both only happen after onCreate.
        socialAuth = SocialAuth.Builder(requireContext()).enableGoogle().enableFacebook().build()
        socialAuth.setListener(socialListener)
    }

    /**
     * Matches the tapped text against localized strings, so the text passed in must equal the
     * resource text exactly. Any other text does nothing.
     */
    private fun handleFooterAction(action: String) {
        action.apply {
            when (this) {
                getString(UiR.string.privacy_policy) -> navigator?.openPrivacyPolicy()
                getString(UiR.string.terms_and_conditions) -> navigator?.openTermsAndConditions()
            }
        }
    }

    private fun dispatchPrimaryAction() {
        // Only these three steps trigger a request. In any other step the button does nothing.
        when (viewModel.accountStep) {
            AccountStep.LOGIN -> viewModel.login()
            AccountStep.CHECK_CUSTOMER -> viewModel.checkCustomer()
            AccountStep.RESET_PASSWORD -> viewModel.resetPassword()
            else -> Unit
        }
    }

    private fun finishWithResult() {
        navigator?.apply {
            // The result is set before pop, so the hosting activity finishes with RESULT_OK.
            activityReference.get()?.setResult(Activity.RESULT_OK)
            onLoginFinished(viewModel.targetAction)
            pop()
        }
    }

    private fun completeLogin() {
        // The user id and non-anonymous flag are set before the event is logged, so the "login"
        // event is attributed to the logged-in user. The same params are sent as both event and
        // session params.
        Session.provideUserId()?.let { tracker.setUserId(it) }
        viewModel.onLoggedIn()
        tracker.setAnonymous(false)
        val params = viewModel.analyticsParams
        tracker.logEvent(
            AdjustAnalyticsEvent(
                eventToken = getEventToken(Session.provideAdjust()?.events, "login"),
                params = params,
                sessionParams = params
            )
        )
        finishWithResult()
    }

    private fun updateGreeting(first: String?, last: String?) {
        viewModel.setHeaderTitle(
            if (first.isNullOrEmpty() || last.isNullOrEmpty()) {
                getString(R.string.login_title)
            } else {
                getString(R.string.login_title_with_name, first, last)
            }
        )
    }

    private fun continueRegisteredCustomer(otpExpiryTime: Int?) {
        // A password account stays on this screen and moves to the LOGIN step. Any other method
        // goes to the OTP screen and removes this fragment.
        if (AuthMethod.fromValue(viewModel.authenticationMethod) == AuthMethod.PASSWORD) {
            viewModel.setAccountStep(AccountStep.LOGIN)
            viewModel.setHeaderTitle(getString(R.string.login_enter_password_title))
            return
        }
        navigator?.navigateToOtp(
            targetAction = viewModel.targetAction,
            authVerificationExpiryTime = otpExpiryTime,
            authAction = "login",
            otpInput = OtpInput(phoneNumber = viewModel.phoneNumber)
        )
        navigator?.pop()
    }

    private fun handleCustomerExisting(isRegistered: Boolean?, authenticationMethod: String?, otpExpiryTime: Int?) {
        // Only an explicit true counts as registered. Null or false takes the new-customer path.
        if (isRegistered == true) {
            continueRegisteredCustomer(otpExpiryTime)
        } else {
            navigator?.let { nav ->
                val targetAction = viewModel.targetAction
                val method =
                    when (AuthMethod.fromValue(authenticationMethod)) {
                        AuthMethod.PASSWORD -> "password"
                        AuthMethod.OTP, AuthMethod.Unknown -> "otp"
                    }
                nav.navigateToOtp(
                    targetAction = targetAction,
                    authVerificationExpiryTime = otpExpiryTime,
                    authAction = method,
                    otpInput = OtpInput(
                        email = viewModel.email,
                        password = viewModel.password,
                        confirmPassword = viewModel.confirmPassword,
                        phoneNumber = viewModel.phoneNumber
                    )
                )
            }
            // Runs even if navigator is null inside the let. In that case both calls do nothing.
            navigator?.pop()
        }
    }

    private fun handleSocialCustomerExisting(isRegistered: Boolean?, otpExpiryTime: Int?) {
        // An already registered social account only gets a message and stays on this screen. Only
        // an unregistered one goes on to OTP.
        if (isRegistered == true) {
            SnackbarHelper.show(requireActivity(), getString(R.string.social_account_exists_message))
        } else {
            navigator?.navigateToOtp(
                targetAction = viewModel.targetAction,
                authVerificationExpiryTime = otpExpiryTime,
                authAction = "social-login",
                otpInput = OtpInput(
                    firstName = viewModel.firstName,
                    lastName = viewModel.lastName,
                    socialEmail = viewModel.socialEmail,
                    email = viewModel.email,
                    password = viewModel.password,
                    confirmPassword = viewModel.confirmPassword,
                    socialAccountId = viewModel.socialAccountId,
                    promotionAccepted = viewModel.isPromotionAccepted,
                    phoneNumber = viewModel.phoneNumber
                )
            )
            navigator?.pop()
        }
    }

    private fun handleLoginError(error: DcaError) {
        when (error) {
            is DcaError.VerificationError -> {
                val args = error.args
                // Only an explicit phoneVerified == false opens verification. Null args or any
                // other value falls through to the generic handler. The OTP result comes back
                // through verificationLauncher, and a missing phone is passed as "".
                if (args != null && args.phoneVerified == false) {
                    SnackbarHelper.show(requireActivity(), getString(R.string.phone_not_verified_message))
                    navigator?.navigateToOtp(
                        authVerificationExpiryTime = error.args?.expiry,
                        authLogId = error.args?.logId,
                        authAction = "login",
                        otpInput = OtpInput(
                            phoneNumber = error.args?.phone ?: ""
                        ),
                        launch = { intent -> verificationLauncher.launch(intent) }
                    )
                } else {
                    super.handleError(error)
                }
            }
            is DcaError.AuthenticationError -> {
                SnackbarHelper.show(requireActivity(), error.message.toString())
            }
            is DcaError.SocialApiError -> {
                // This error carries the social profile. It switches the screen into social
                // sign-up and greets the user by name.
                viewModel.setSocialProfile(error.firstName, error.lastName, error.email, error.accountId)
                viewModel.setSocialSignUp(true)
                updateGreeting(error.firstName, error.lastName)
            }
            else -> super.handleError(error)
        }
    }

    private fun onLoginResult(it: ActivityResult) {
        // Result code 1004 is treated the same as RESULT_OK. A pending redirect takes priority
        // over targetAction. With neither, the app opens Home with a cleared back stack.
        if (it.resultCode == Activity.RESULT_OK || it.resultCode == 1004) {
            if (viewModel.pendingRedirect != null) navigator?.navigateToPendingRedirect() else {
                navigator?.navigateTo(
                    viewModel.targetAction ?: Home.Target(
                        showAccountTutorial = true,
                        openAccount = true,
                        clearBackStack = true
                    )
                )
            }
            navigator?.pop()
        }
    }

    private fun onCustomerCheckResult(result: ActivityResult) {
        // After a completed forgot-password OTP, the screen returns to the customer check step
        // with the continue label.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.run {
                setHeaderTitle(getString(R.string.login_title))
                setAccountStep(AccountStep.CHECK_CUSTOMER)
                setButtonLabel(getString(R.string.continue_label))
            }
        }
    }

    private fun onSocialAuthResult(activityResult: ActivityResult) {
        // Forwards the Google sign-in result to socialAuth, which reports through socialListener.
        socialAuth.onActivityResult(
            activityResult.resultCode,
            activityResult.data
        )
    }

    private fun onVerificationResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.onPhoneVerified()
        }
    }

    @Composable
    private fun ObserveData() {
        ObserveIsCustomerExisting()
        ObserveLogin()
        ObserveLoginWithSocial()
        ObserveIsCustomerExistingWithSocial()
        ObserveForgotPassword()
    }

    @Composable
    private fun ObserveIsCustomerExisting() {
        ObserveResult(
            viewModel.isCustomerExistingResult.observeAsState(),
            onSuccess = { response ->
                viewModel.setAuthenticationMethod(response?.authenticationMethod ?: AuthMethod.Unknown.value)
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
        ObserveResult(
            viewModel.loginResult.observeAsState(),
            onSuccess = { completeLogin() },
            onError = { handleLoginError(it) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun ObserveLoginWithSocial() {
        ObserveResult(
            viewModel.socialLoginResult.observeAsState(),
            onSuccess = { finishWithResult() },
            onError = { handleLoginError(it) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun ObserveIsCustomerExistingWithSocial() {
        ObserveResult(
            viewModel.socialCustomerExistingResult.observeAsState(),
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
        ObserveResult(
            viewModel.forgotPasswordResult.observeAsState(),
            onSuccess = {
                navigator?.navigateToOtp(
                    authVerificationExpiryTime = it?.otpExpiry,
                    authLogId = it?.otpLogId,
                    authAction = "forgot-password",
                    otpInput = OtpInput(
                        phoneNumber = viewModel.phoneNumber
                    ),
                    launch = { intent -> customerCheckLauncher.launch(intent) }
                )
            },
            onError = { super.handleError(it) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun AnimatedHeaderView(alpha: Float) {
        // An empty header title falls back to the default login title.
        val header = viewModel.headerTitle.ifEmpty { stringResource(R.string.login_title) }
        // The header is keyed on its text, so each title change animates.
        AppAnimatedContent(header) { text ->
            AppTextView(
                modifier = Modifier.alpha(alpha),
                text = text
            )
        }
    }

    @Composable
    private fun BackgroundContent() {
        viewModel.pageDesign?.let { pageDesign ->
            when (pageDesign.backgroundType) {
                ContentType.Image.value -> AppImageView(Modifier.fillMaxSize(), pageDesign.backgroundImage)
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
        val text = viewModel.buttonLabel.ifEmpty { stringResource(R.string.continue_label) }
        val textStyle = TextStyle(fontSize = Dimens.FontSize.button)
        val cornerRadius = Dimens.Corner.medium
        // Colors come from the page design, with R.color.primary as the fallback background.
        val colors = AppButtonDefaults.colors(
            backgroundColor = viewModel.pageDesign?.buttonColor.toColor(R.color.primary),
            textColor = viewModel.pageDesign?.secondaryColor.toColor()
        )
        val isLoading = viewModel.isLoading
        val enabled = viewModel.isContinueEnabled
        AppButton(
            onClick = { dispatchPrimaryAction() },
            text = text,
            modifier = modifier,
            enabled = enabled,
            cornerRadius = cornerRadius,
            colors = colors,
            textStyle = textStyle,
            isLoading = isLoading
        )
    }

    @Composable
    private fun ForgotPasswordRow() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.Spacing.large),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val text = stringResource(R.string.forgot_password_label)
            val color = viewModel.pageDesign?.textColor.toColor()
            AppTextView(
                text = text,
                style = TextStyle(fontSize = Dimens.FontSize.body),
                singleLine = true,
                color = color
            )
            ResetPasswordCardView()
        }
    }

    @Composable
    private fun FormView() {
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
                BoxWithConstraints(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = Dimens.Size.headerHeight)
                ) {
                    // When the space left above the form is less than headerHeight, the header is
                    // made fully transparent instead of being removed.
                    AnimatedHeaderView(alpha = if (maxHeight < Dimens.Size.headerHeight) 0f else 1f)
                }
                FormView()
            }
        }
    }

    @Composable
    private fun PasswordInput() {
        val textColor = viewModel.pageDesign?.textColor.toColor()
        AppAnimatedVisibility(visible = viewModel.isPasswordVisible) {
            Column(modifier = Modifier.fillMaxWidth()) {
                AppPasswordInput(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.Spacing.small),
                    textColor = textColor,
                    labelColor = textColor,
                    placeholderColor = textColor,
                    iconColor = textColor,
                    borderColor = textColor,
                    focusedBorderColor = viewModel.pageDesign?.accentColor.toAccentColor(),
                    onValueChange = { password -> viewModel.onPasswordChanged(password) }
                )
                // Separates the password field from the forgot-password row.
                Spacer(modifier = Modifier.height(Dimens.Spacing.tiny))
                ForgotPasswordRow()
            }
        }
    }

    @Composable
    private fun PhoneNumberInput() {
        val focusRequester = remember { FocusRequester() }
        // Keyed on Unit, so focus is requested once each time the field enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        val modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
        val accentColor = viewModel.pageDesign?.accentColor
        val context = requireContext()
        // The cursor falls back to the theme primary color when the page design has no accent
        // color.
        val cursorColor = accentColor.toColorInt(context.primaryColor())
        val textColor = viewModel.pageDesign?.textColor.toColorInt()
        AppPhoneNumberPicker(
            modifier = modifier,
            cursorColor = cursorColor,
            textColor = textColor,
            hintColor = viewModel.pageDesign?.textColor.toColorInt(),
            onChange = { phoneNumber, isValid -> viewModel.onPhoneNumberChanged(phoneNumber, isValid) }
        )
    }

    @Composable
    private fun ResetPasswordCardView() {
        val highlightColor = viewModel.pageDesign?.highlightColor.toColor(R.color.primary)
        Card(
            onClick = {
                viewModel.apply {
                    // Switches to the RESET_PASSWORD step, so the continue button then calls
                    // resetPassword with the new label.
                    setHeaderTitle(getString(R.string.reset_password_title))
                    setAccountStep(AccountStep.RESET_PASSWORD)
                    setButtonLabel(getString(R.string.reset_password_label))
                }
            },
            modifier = Modifier.wrapContentSize(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(containerColor = highlightColor.copy(alpha = 0.1f)),
            border = BorderStroke(Dimens.Spacing.small, highlightColor.copy(alpha = 0.1f))
        ) {
            AppTextView(
                modifier = Modifier.padding(Dimens.Spacing.normal),
                text = stringResource(R.string.reset_password_label),
                style = TextStyle(fontSize = Dimens.FontSize.body),
                color = viewModel.pageDesign?.textColor.toColor().copy(alpha = 0.8f)
            )
        }
    }

    @Composable
    private fun SocialButtonsView() {
        val modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(top = Dimens.Spacing.medium)
        val color = viewModel.pageDesign?.highlightColor.toColor()
        val isEnabled = viewModel.isSocialLoginEnabled
        val textColor = viewModel.pageDesign?.textColor.toColor()
        val text = stringResource(R.string.social_login_label)
        // Google sign-in starts its intent through socialAuthLauncher, while Facebook is given the
        // fragment itself. The provider name is recorded right after either sign-in starts.
        SocialButtons(
            modifier = modifier,
            onGoogle = {
                socialAuth.signInWithGoogle { intent -> socialAuthLauncher.launch(intent) }
                viewModel.setSocialProvider("google")
            },
            onFacebook = {
                socialAuth.signInWithFacebook(this)
                viewModel.setSocialProvider("facebook")
            },
            color = color,
            text = text,
            textColor = textColor,
            isEnabled = isEnabled
        )
    }

    @Composable
    private fun SwitchRowContent() {
        if (viewModel.isConsentSwitchVisible) {
            val modifier = Modifier.padding(top = Dimens.Spacing.normal)
            val checked = viewModel.isTermsAccepted
            // The switch stays visible but is disabled when the terms switch is flagged as hidden.
            val isEnabled = !viewModel.isTermsSwitchHidden
            val textColor = viewModel.pageDesign?.textColor.toColor(R.color.text_color)
            val accentColor = viewModel.pageDesign?.secondaryColor.toColor()
            PrivacyPolicyOffersSwitch(
                modifier = modifier,
                onChecked = { viewModel.setTermsAccepted(it) },
                onText = { handleFooterAction(it) },
                checked = checked,
                onToggle = { viewModel.setPromotionAccepted(it) },
                textColor = textColor,
                accentColor = accentColor,
                isEnabled = isEnabled
            )
        }
    }

    @Composable
    private fun ToolBar() {
        val contentColor = viewModel.pageDesign?.toolbarContentColor.toColor()
        // The store config is read on each call. Any missing value leaves that toolbar field null.
        val country = Session.provideStoreConfig()?.countryName
        val language = Session.provideStoreConfig()?.language?.uppercase()
        val flag = Session.provideStoreConfig()?.countryFlag
        // Shows the country selector instead of a back arrow when the view model asks for it.
        val navigation = if (viewModel.showCountrySelector) {
            ToolbarNavigation.COUNTRY
        } else {
            ToolbarNavigation.BACK
        }
        // Back clears the country selector flag before going home. The language picker reports
        // through homeLauncher, so its RESULT_OK leads into onLoginResult.
        AppDefaultToolbar(
            navigation = navigation,
            titleColor = contentColor,
            iconColor = contentColor,
            color = viewModel.pageDesign?.highlightColor.toColor(R.color.background),
            actionColor = contentColor,
            country = country,
            language = language,
            flag = flag,
            onBack = {
                viewModel.setShowCountrySelector(false)
                navigator?.navigateHome(showAccountTutorial = true, clearBackStack = true)
            },
            onLanguage = {
                navigator?.openLanguageSelection(true) { intent -> homeLauncher.launch(intent) }
            },
            onClose = { navigator?.pop() }
        )
    }

}
