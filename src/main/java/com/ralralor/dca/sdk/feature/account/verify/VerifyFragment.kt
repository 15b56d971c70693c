/*
 * Runs the one-time-code verification screen in Compose and sends each server reply to navigation,
 * a snackbar or a finished activity. onCreate copies the launching intent's extras into
 * VerifyViewModel and starts SMS user consent, so an incoming code can be filled in without
 * typing. PopulateUi starts every result observer before drawing the screen. Taps and typed codes
 * go to the view model; replies come back through those observers, which toggle the shared loading
 * flag that the verify button reads. The SMS receiver, its registration flag and the two result
 * launchers are fragment state, used across onCreate, the consent callbacks and onDestroy.
 */
package com.ralralor.dca.sdk.feature.account.verify

import analytics2.AdjustAnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.ui.button.DcaButton
import app.ui.button.DcaButtonDefaults
import utils.toColor as parseColorOrDefault
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.AppFragment
import com.ralralor.dca.sdk.navigation.feature.Home
import app.ui.ext.orZero
import app.image.DcaImageView
import compose.input.dcaVerificationCodeInput as AppVerificationCodeInput
import app.model2.ContentType
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.R
import app.sms.SmsBroadcastReceiver
import app.ui.feedback.SnackbarHelper
import app.ui.text2.showAutoResizedText as AutoResizedText
import app.ui.text2.DcaText
import app.ui.text2.TextTimer
import app.res.Dimens
import app.toolbar.AppDefaultToolbar
import app.toolbar.ToolbarNavigation
import app.toolbar.ToolbarAction
import app.delivery.UserEntity
import common.ObserveResult as ObserveNoopOnValue
import utils.extractOtp
import app.commerce.getTokenForEvent
import app.ui.ext.isNullOrZero
import app.commerce.registerSmsReceiver
import account3.VerifyViewModel

class VerifyFragment : AppFragment() {

    /**
     * Returned by getScreenName; the base fragment reads it to name this screen.
     */
    private val screenName: String = "otp_verification"
    override fun getScreenName(): String = screenName

    /**
     * Koin view model scoped to this fragment; every observer and composable reads and writes its
     * state through this one instance.
     */
    private val viewModel: VerifyViewModel by viewModel()
    /**
     * Assigned only in setupSmsReceiver; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var smsBroadcastReceiver: SmsBroadcastReceiver
    /**
     * Set only after the receiver is actually registered, so onDestroy never unregisters a
     * receiver that was never registered.
     */
    private var isSmsReceiverRegistered = false

    /**
     * Activity result launchers must be registered before the fragment is created, so they are
     * built as property initializers. This one is handed to the reset-password screen, and its
     * result goes to onExitResult.
     */
    private val finishLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onExitResult(this, result)
        }

    /**
     * Launched with the consent intent that the SMS receiver delivers; the user's approval or
     * refusal arrives in onSmsConsentResult.
     */
    private val consentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSmsConsentResult(this, result)
        }

    /**
     * Marks the host activity RESULT_OK before finishing, so the caller sees success. If the
     * activity is gone, no result is set, but finish still runs.
     */
    private fun finishWithResult() {
        val activity = presenter?.activity?.get()
        activity?.setResult(Activity.RESULT_OK)
        presenter?.finish()
    }

    /**
     * Only "forgot-password" gets its own label; every other flow value, including the literal
     * "null" set when the extra is missing, uses the generic verify text.
     */
    private fun getButtonText(): String {
        // Match the remote flow type to show the correct button text
        val buttonText = if (viewModel.getFlowType() == "forgot-password") {
            R.string.forgot_password_verify_button
        } else {
            R.string.verify_button
        }
        return getString(buttonText)
    }

    /**
     * For "social-login" the title is formatted with the form's first and last names. A missing
     * form passes null for both arguments.
     */
    private fun getTitleText(): String {
        // Match the remote flow type to show the correct title text
        return when (viewModel.getFlowType()) {
            "social-login" ->
                getString(R.string.social_login_verify_title,
                    viewModel.getFormData()?.firstName,
                    viewModel.getFormData()?.lastName)
            "forgot-password" -> getString(R.string.forgot_password_verify_title)
            else -> getString(R.string.verify_title)
        }
    }

    // Opens the pending deeplink; falls back to the given action when there is none or no navigator
    private fun openActionOr(action: () -> Unit) {
        viewModel.getAccountSource()?.let { deeplink -> presenter?.navigate(deeplink) } ?: action()
    }

    // region SMS Auto-Read Logic
    private fun setupSmsReceiver() {
        // onSms fires when a matching SMS arrives and opens the system consent screen; a timeout
        // is deliberately left without any action.
        val listener = object : SmsBroadcastReceiver.Listener {
            override fun onSms(intent: Intent) {
                try {
                    consentLauncher.launch(intent)
                } catch (e: Exception) {
                    // Consent screen could not be shown; the code can still be typed in
                }
            }

            override fun onTimeout() {
            }
        }

        // The receiver is only built and stored here; it is registered later, from
        // registerSmsRetriever's success callback.
        val receiver = SmsBroadcastReceiver()
        receiver.listener = listener
        smsBroadcastReceiver = receiver
    }

    private fun registerSmsRetriever() {
        // Passing null to startSmsUserConsent accepts a code SMS from any sender.
        val client = SmsRetriever.getClient(requireActivity())

        // Registration happens only when the consent request succeeds. On failure, nothing is
        // registered and the flag stays false, so typing the code is the only path. Task listeners
        // run on the main thread after onCreate returns, by which point setupSmsReceiver has
        // assigned the receiver.
        client.startSmsUserConsent(null).addOnSuccessListener {
            registerSmsReceiver(context, smsBroadcastReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION))
            isSmsReceiverRegistered = true
        }
    }

    // endregion

    // region Observe Functions Setup
    @Composable
    private fun ObserveData() {
        // Each observer turns one LiveData into Compose state through observeAsState. They run on
        // every PopulateUi composition and must be called before VerifyScreen so that replies
        // reach them.
        ResendOtpObserve()
        VerifyObserve()
        LoginObserve()
        SendOrderOtpObserve()
        ForgetPasswordObserve()
        VerifyRegistrationObserve()
        SocialWithLoginObserve()
    }

    @Composable
    private fun LoginObserve() {
        // On success the login is tracked first, then the pending deeplink or the splash screen
        // opens, and this screen finishes either way. Error details are dropped in favour of a
        // generic message.
        ObserveNoopOnValue(
            viewModel.getAuthResult().observeAsState(),
            onSuccess = { _ ->
                trackLoginEvent()
                openActionOr {
                    presenter?.navigateToSplash(clearState = false, isNewIntent = false)
                }
                presenter?.finish()
            },
            onError = { _ ->
                SnackbarHelper.showSnackbarText(
                    requireActivity(),
                    getString(R.string.generic_error)
                )
            },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun SendOrderOtpObserve() {
        // logId is stringified, so a null reply or a null logId becomes the text "null" passed to
        // onOtpSent. The new expiry restarts the countdown shown in TimerRowView.
        ObserveNoopOnValue(
            viewModel.getOrderOtpResult().observeAsState(),
            onSuccess = { data ->
                val otpLogId = data?.logId.toString()
                viewModel.onOtpSent(data?.otpExpiry, otpLogId)

                SnackbarHelper.showSnackbarText(
                    requireActivity(),
                    getString(R.string.otp_sent),
                    isSuccess = true
                )
            },
            onError = { error -> handleError(error) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun ForgetPasswordObserve() {
        // Unlike the other send observers, a forgot-password resend shows no confirmation
        // snackbar; it only stores the new expiry and log id.
        ObserveNoopOnValue(
            viewModel.getChangeOtpResult().observeAsState(),
            onSuccess = { data ->
                viewModel.onOtpSent(data?.otpExpiry, data?.otpLogId)
            },
            onError = { error -> handleError(error) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun ResendOtpObserve() {
        // Handles a manual resend: it stores the new expiry and log id, then confirms with a
        // success snackbar.
        ObserveNoopOnValue(
            viewModel.getOtpResult().observeAsState(),
            onSuccess = { data ->
                viewModel.onOtpSent(data?.otpExpiry, data?.otpLogId)

                SnackbarHelper.showSnackbarText(
                    requireActivity(),
                    getString(R.string.otp_sent),
                    isSuccess = true
                )
            },
            onError = { error -> handleError(error) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun VerifyRegistrationObserve() {
        // The success payload's flag decides the outcome in onVerifyResult; a null payload passes
        // null, which is treated as success there.
        ObserveNoopOnValue(
            viewModel.getRegistrationResult().observeAsState(),
            onSuccess = { data -> onVerifyResult(data?.success) },
            onError = { _ ->
                SnackbarHelper.showSnackbarText(
                    requireActivity(),
                    getString(R.string.generic_error)
                )
            },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun VerifyObserve() {
        // A verified code in the forgot-password flow opens password reset with the phone, code
        // and log id; missing values are sent as empty strings. The finish launcher is passed
        // along so the reset screen's result can close this one. Any other flow finishes at once
        // with RESULT_OK.
        ObserveNoopOnValue(
            viewModel.getCheckResult().observeAsState(),
            onSuccess = { _ ->
                if ("forgot-password" == viewModel.getFlowType()) {
                    presenter?.openResetPassword(
                        viewModel.getFormData()?.phone.orEmpty(),
                        viewModel.getOtpCode(),
                        viewModel.getLogId().orEmpty(),
                        { intent -> finishLauncher.launch(intent) }
                    )
                } else finishWithResult()
            },
            onError = { error ->
                when (error) {
                    is DcaError.BusinessError -> {
                        // Business errors show the server's own message; API errors show a generic
                        // one; everything else goes to the base handleError.
                        SnackbarHelper.showSnackbarText(
                            requireActivity(),
                            error.message
                        )
                    }

                    is DcaError.ApiError -> {
                        SnackbarHelper.showSnackbarText(
                            requireActivity(),
                            getString(R.string.generic_error)
                        )
                    }

                    else -> {
                        handleError(error)
                    }
                }
            },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }

    @Composable
    private fun SocialWithLoginObserve() {
        // Same exit as a normal login, but without the analytics call.
        ObserveNoopOnValue(
            viewModel.getSocialAuthResult().observeAsState(),
            onSuccess = { _ ->
                openActionOr {
                    presenter?.navigateToSplash(clearState = false, isNewIntent = false)
                }
                presenter?.finish()
            },
            onError = { error -> handleError(error) },
            onLoading = { viewModel.setLoading(true) },
            onComplete = { viewModel.setLoading(false) }
        )
    }
    // endregion

    // region UI Composables
    @Composable
    private fun Button() {
        // The button is enabled only while isMarketingOptIn is true, and it shows a spinner while
        // any observer has set loading.
        val buttonText = getButtonText()
        val enabled = viewModel.isMarketingOptIn()
        val pageDesign = viewModel.getPageDesign()
        // The background falls back to the accent color when the design gives none; the text color
        // uses parseColorOrDefault's own default.
        val bg = pageDesign?.subButtonBackgroundColor
            .parseColorOrDefault(R.color.accent)

        val text = viewModel.getPageDesign()?.buttonTextColor.parseColorOrDefault()

        DcaButton(
            onClick = { viewModel.dispatchVerification() },
            text = buttonText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.PaddingDp.content),
            enabled = enabled,
            colors = DcaButtonDefaults.createColor(
                backgroundPrimary = bg,
                textColorPrimary = text
            ),
            textStyle = TextStyle(fontSize = Dimens.FontSizes.button),
            loading = viewModel.isLoading()
        )
    }

    @Composable
    private fun BackgroundContent() {
        // With no page design, nothing is drawn. Only the Image and Color background types draw
        // anything; any other value leaves the plain Scaffold surface.
        val pageDesign = viewModel.getPageDesign() ?: return
        when (pageDesign.background) {
            ContentType.Image.value -> {
                DcaImageView(
                    modifier = Modifier.fillMaxSize(),
                    model = pageDesign.backgroundImageUrl,
                )
            }
            ContentType.Color.value -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(pageDesign.backgroundColor.parseColorOrDefault(R.color.page_background))
                )
            }
        }
    }

    @Composable
    private fun VerifyScreen() {
        // BackgroundContent is emitted before the Column, so the form is drawn on top of the image
        // or color.
        Scaffold(topBar = { ToolBar() }) { contentPadding ->
            BackgroundContent()

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .padding(Dimens.PaddingDp.content),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // The weighted box takes whatever height FormView leaves, never less than
                // titleArea, and the title is sized to the box's maxHeight.
                BoxWithConstraints(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = Dimens.ComponentSizes.titleArea)
                ) {
                    if (maxHeight == Dimens.ComponentSizes.titleArea) {
                        TitleView(height = Dimens.ComponentSizes.titleArea)
                    } else {
                        TitleView(height = maxHeight)
                    }
                }
                FormView()
            }
        }
    }

    @Composable
    private fun TitleView(height: Dp) {
        // The title is one line that AutoResizedText shrinks to fit the given height, so long
        // social-login names do not wrap.
        val titleText = getTitleText()
        val pageDesign = viewModel.getPageDesign()
        val titleColor = pageDesign?.primaryColor.parseColorOrDefault()

        AutoResizedText(
            modifier = Modifier
                .height(height)
                .padding(horizontal = Dimens.PaddingDp.title),
            text = titleText,
            style = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.title),
            color = titleColor,
            maxLines = 1,
        )
    }

    @Composable
    private fun VerificationCodeInputView() {
        val pageDesign = viewModel.getPageDesign()

        val color = pageDesign?.primaryColor.parseColorOrDefault()

        // Shows the view model's current code. onComplete passes the typed value together with a
        // completeness flag, so partial input is stored as well.
        AppVerificationCodeInput(
            modifier = Modifier.padding(top = Dimens.PaddingDp.codeInput),
            otpText = viewModel.getOtpCode(),
            onComplete = { value, complete -> viewModel.applyOtpCode(value, complete) },
            activeColor = color,
            textColor = color,
        )
    }

    @Composable
    private fun TimerRowView() {
        val pageDesign = viewModel.getPageDesign()
        val color = pageDesign?.primaryColor.parseColorOrDefault()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            DcaText(
                dcaText = stringResource(R.string.timer_label),
                maxLines = 1,
                color = color,
            )

            // The countdown is held in seconds and converted to milliseconds: 10 becomes 10000. A
            // null countdown becomes 0 through orZero. When the timer ends, it writes 0 back,
            // which makes ResendCodeRowView appear.
            TextTimer(
                durationInMillis = viewModel.getOtpCountdown().orZero() * 1000,
                color = color,
                onFinished = { viewModel.setOtpCountdown(0) },
            )
        }
    }

    @Composable
    private fun ResendCodeCardView() {
        val pageDesign = viewModel.getPageDesign()
        // Container and border both use errorStateColor at 10% alpha, with accent as the fallback,
        // giving a faint tinted chip.
        val primaryColor = pageDesign?.errorStateColor.parseColorOrDefault(R.color.accent)

        Card(
            onClick = { viewModel.submitVerification() },
            modifier = Modifier.wrapContentHeight(),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(containerColor = primaryColor.copy(alpha = 0.1f)),
            border = BorderStroke(Dimens.PaddingDp.border, primaryColor.copy(alpha = 0.1f)),
        ) {
            val color = viewModel.getPageDesign()?.primaryColor.parseColorOrDefault()

            Text(
                text = stringResource(R.string.resend_code),
                modifier = Modifier.padding(Dimens.PaddingDp.card),
                color = color.copy(alpha = 0.8f),
                style = TextStyle(fontSize = Dimens.FontSizes.resend),
            )
        }
    }

    @Composable
    private fun ResendCodeRowView() {
        // The resend row is shown only when no countdown is running, meaning null or 0, so a code
        // cannot be requested again before the current one expires.
        if (viewModel.getOtpCountdown().isNullOrZero()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.PaddingDp.content),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val pageDesign = viewModel.getPageDesign()
                val color = pageDesign?.primaryColor.parseColorOrDefault()

                DcaText(
                    dcaText = stringResource(R.string.resend_code_hint),
                    textStyle = TextStyle(fontSize = Dimens.FontSizes.resend),
                    maxLines = 1,
                    color = color,
                )

                ResendCodeCardView()
            }
        }
    }

    @Composable
    private fun FormView() {
        // The fixed order is timer, code input, resend row, then the verify button; scrolling
        // keeps the button reachable on short screens.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(top = Dimens.PaddingDp.form)
                .verticalScroll(rememberScrollState()),
        ) {
            TimerRowView()
            VerificationCodeInputView()
            ResendCodeRowView()
            Button()
        }
    }

    @Composable
    private fun ToolBar() {
        val pageDesign = viewModel.getPageDesign()
        val bg = pageDesign?.primaryColor.parseColorOrDefault()

        // Back turns off CMS debug and opens splash without finishing this screen; the cancel
        // action finishes it.
        AppDefaultToolbar(
            navigationType = ToolbarNavigation.BACK,
            navigationColor = bg,
            actionType = ToolbarAction.NONE,
            onActionTextClick = {},
            onNavigationClick = {
                viewModel.setCmsDebug(false)
                presenter?.navigateToSplash(clearState = false, isNewIntent = false)
            },
            onCancelClick = { presenter?.finish() },
        )
    }

    // endregion

    // region Lifecycle
    @Composable
    override fun PopulateUi() {
        // Observers are set up before VerifyScreen so that replies delivered during the first
        // composition are handled.
        super.PopulateUi()
        ObserveData()

        VerifyScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Nothing is initialized when the fragment has no activity or intent. A missing expiry
        // defaults to 10. A missing "method" extra becomes the string "null" through toString(),
        // which matches no flow name.
        activity?.intent?.let { intent ->
            viewModel.initialize(
                source = intent.getParcelableExtra("action"),
                newPhoneNumber = intent.getStringExtra("new-phone"),
                orderId = intent.getStringExtra("order-id"),
                otpTime = intent.getIntExtra("expiry_time", 10),
                flowType = intent.getStringExtra("method").toString(),
                logId = intent.getStringExtra("otp-log-id"),
                formData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 adds the type-checked getParcelableExtra; older versions must use the
                    // untyped, deprecated overload.
                    intent.getParcelableExtra("user-entity", UserEntity::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra("user-entity")
                }
            )
        }

        // Both calls run in the same main-thread pass, so the receiver exists before the consent
        // success listener can register it.
        registerSmsRetriever()
        setupSmsReceiver()
    }

    override fun onDestroy() {
        // The flag is cleared first; if the context is already null, unregistering is skipped, but
        // the receiver is not tried twice.
        if (isSmsReceiverRegistered) {
            isSmsReceiverRegistered = false
            context?.unregisterReceiver(smsBroadcastReceiver)
        }
        super.onDestroy()
    }

    // endregion

    // region Result Handlers
    private fun onVerifyResult(success: Boolean?) {
        // Only an explicit false counts as failure; true and null both continue.
        if (success == false) {
            // Verify failed - show error
            SnackbarHelper.showSnackbarText(
                requireActivity(),
                getString(R.string.generic_error)
            )
            return
        }

        // For social login, registration is prepared in the view model and this screen stays open.
        if ("social-login" == viewModel.getFlowType()) {
            viewModel.prepareRegistration()
            return
        }

        presenter?.apply {
            // Opens OTP registration with the pending deeplink, or a fresh initial home action
            // when there is none, then closes this screen.
            openOtpRegistration(
                action = viewModel.getAccountSource() ?: Home.HomeAction(isInitial = true, refreshUI = true, cleanFlow = true),
                authMethod = viewModel.getFlowType(),
                otpCode = viewModel.getOtpCode(),
                deviceUser = viewModel.getFormData()
            )
        }

        presenter?.finish()
    }

    /**
     * Only RESULT_OK from the reset screen closes this one and passes RESULT_OK to the caller; a
     * cancel leaves the user here.
     */
    private fun onExitResult(fragment: VerifyFragment, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.presenter?.activity?.get()?.setResult(Activity.RESULT_OK)
            fragment.presenter?.finish()
        }
    }
    // endregion

    // region Tracker
    /**
     * Fires on Login Success.
     * Uses: viewModel.getSocialParams()
     */
    private fun trackLoginEvent() {
        // The user id is set only when the session has one. The user is then marked non-guest, and
        // an Adjust "login" event is sent with the same parameters as both callback and partner
        // parameters.
        val userId = Session.provideUserId()
        userId?.let(tracker::setUserId)
        tracker.setGuest(false)

        val params = viewModel.getSocialParams()

        val login = Session.provideAdjust()?.events.getTokenForEvent("login")

        AdjustAnalyticsEvent(
            name = login,
            callbackParameters = params,
            partnerParameters = params
        ).apply(tracker::setCallback)
    }

    private fun onSmsConsentResult(fragment: VerifyFragment, result: ActivityResult) {
        // A refused consent or missing data is ignored. Otherwise the code is extracted from the
        // SMS text and entered as if the user had typed it.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                fragment.viewModel.onOtpEntered(extractOtp(message))
            }
        }
    }

    // endregion

    companion object {
        /**
         * Takes no arguments; all input arrives through the host activity's intent, read in
         * onCreate.
         */
        fun newInstance() = VerifyFragment()
    }
}
