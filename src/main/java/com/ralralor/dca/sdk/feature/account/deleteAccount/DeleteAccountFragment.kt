/*
 * Shows a Compose screen for deleting the account, where the user confirms with either an SMS code
 * or a password, depending on the view model's state. The proceed button calls the view model's
 * deleteAccount, and the resulting uiActions value drives navigation. At view creation the
 * fragment starts an SMS user-consent request and builds a broadcast receiver. Once the request
 * succeeds, that receiver is registered, and any SMS it reports is shown to the user through the
 * consent activity. An approved message is turned into a code and submitted. The registration flag
 * links this setup to its cleanup in onDestroyView.
 */
package com.ralralor.dca.sdk.feature.account.deleteAccount

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import account.delete.DeleteAccountAction
import account.delete.DeleteAccountUiState
import account.delete.DeleteAccountViewModel
import account.delete.ui.DeleteAccDescriptionCard
import account.delete.ui.DeleteAccPasswordInputView
import account.delete.ui.DeleteAccProceedButton
import account.delete.ui.DeleteAccVerificationCodeSection
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.commerce.extractYear
import app.commerce.handleErrorState
import app.commerce.registerSmsReceiver
import app.progress.AppProgressBar
import app.res.Dimens.PaddingDp
import app.res.Dimens.SpacingDp
import app.res.TextIds
import app.toolbar.AppBackButtonToolbar
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.base.AppActivity
import com.ralralor.dca.sdk.base.AppFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sms.SmsBroadcastReceiver

class DeleteAccountFragment: AppFragment() {

    private val viewModel: DeleteAccountViewModel by viewModel()
    private val screenName = "delete_account"

    /**
     * Receives the result of the consent activity. The SMS text is read only when the user
     * approved it and data is present, so a refusal leaves the code field as it was.
     */
    private val smsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val message = data.getStringExtra(
                    SmsRetriever.EXTRA_SMS_MESSAGE
                )
                // The message may be null here, and it is passed through extractYear as is.
                // Whatever that returns is submitted as the one-time code.
                viewModel.submitOtpCode(message.extractYear())
            }
        }
    }
    private lateinit var smsBroadcastReceiver: SmsBroadcastReceiver
    /**
     * Set only after registration succeeds, so onDestroyView unregisters only a receiver that was
     * actually registered.
     */
    private var isSmsReceiverRegistered = false

    companion object {
        fun newInstance(): DeleteAccountFragment {
            return DeleteAccountFragment()
        }
    }

    @SuppressLint("FlowOperatorInvokedInComposition")
    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        DeleteAccountScreen()
    }

    override fun getScreenName(): String = screenName

    @Composable
    private fun DeleteAccountScreen() {
        val baseActivity = activity as AppActivity
        // Errors in the state are shown against the host activity. The fail callback then clears
        // the error in the view model, so the same error is not handled again on the next
        // emission.
        val state by viewModel.state.handleErrorState(baseActivity,
            fail = {
                viewModel.setError(null)
            })

        Scaffold(
            topBar = { Toolbar() }
        ) { innerPadding ->
            if (state.isLoading) {
                AppProgressBar(
                    modifier = Modifier.padding(innerPadding).fillMaxWidth(),
                    indicatorModifier = Modifier.size(SpacingDp.space52),
                    true
                )
            } else {
                ScreenContent(Modifier.padding(innerPadding), state = state)
            }
        }
        // The consent request is started before the receiver is built. The receiver is read only
        // inside the task's success listener, which runs after this block has assigned it.
        LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
            startSmsRetriever()
            initSmsBroadcastReceiver()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Toolbar() {
        AppBackButtonToolbar(
            title = stringResource(TextIds.deleteAccountTitle),
            onBackClick = {
                presenter?.finish()
            }
        )
    }

    @Composable
    private fun HeaderView(state: DeleteAccountUiState) {
        // Chooses between the code section and the password field from one state flag. Both report
        // the value and its validity back to the view model.
        if (state.isAuthMethodOtp) {
            DeleteAccVerificationCodeSection(
                otpCode = state.otpCode,
                timerSeconds = state.otpTime,
                onTimerFinished = { viewModel.setCountdown(0) },
                onCodeChanged = { value, isValid -> viewModel.updateOtpCode(value, isValid) },
                onResendCode = { viewModel.resendOtpCode() }
            )
        } else {
            DeleteAccPasswordInputView(
                password = state.password,
                onValueChange = { value, isValid -> viewModel.updatePassword(value, isValid) },
                onForgotPasswordClick = {
                    viewModel.setPendingAction(DeleteAccountAction.NAVIGATE_TO_FORGOT_PASSWORD)
                }
            )
        }
    }

    @SuppressLint("FlowOperatorInvokedInComposition")
    @Composable
    private fun UiActionsListener(action: DeleteAccountAction?) {
        LaunchedEffect(action) {
            // NONE means there is nothing to do.
            if (action == DeleteAccountAction.NONE) return@LaunchedEffect

            if (action == DeleteAccountAction.NAVIGATE_TO_FORGOT_PASSWORD) {
                // The action is reset to NONE before navigating, so a later recomposition with the
                // same state does not open the screen twice.
                viewModel.setPendingAction(DeleteAccountAction.NONE)
                presenter?.openForgotPassword()
            } else {
                // Every other value goes to the splash screen, including null because it does not
                // equal NONE.
                presenter?.navigateToSplash(true)
            }
        }
    }

    @Composable
    fun ScreenContent(
        modifier: Modifier,
        state: DeleteAccountUiState
    ) {
        val scrollState = rememberScrollState()
        // With SpaceBetween, the button sits at the bottom. The weighted inner column with fill =
        // false takes only the space it needs and scrolls when the content is taller, so the
        // button stays visible.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .verticalScroll(scrollState)
            ) {
                HeaderView(state)
                DeleteAccDescriptionCard()
            }
            DeleteAccProceedButton(
                modifier = Modifier.padding(PaddingDp.allDirection24),
                isEnabled = state.buttonEnabled,
                isLoading = state.buttonLoading,
                onClick = {
                    viewModel.deleteAccount()
                }
            )
            // Runs on every recomposition of the content, but the LaunchedEffect inside restarts
            // only when the action changes.
            UiActionsListener(action = state.uiActions)
        }
    }

    private fun startSmsRetriever() {
        // A null sender tells the SMS user-consent API to accept messages from any sender.
        val task = SmsRetriever.getClient(requireActivity()).startSmsUserConsent(null)
        task.addOnSuccessListener {
            registerSmsReceiver(context,
                smsBroadcastReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            )
            isSmsReceiverRegistered = true
        }
    }

    // The receiver is registered when the view's lifecycle is created, so it is released with the view.
    override fun onDestroyView() {
        if (isSmsReceiverRegistered) {
            isSmsReceiverRegistered = false
            context?.unregisterReceiver(smsBroadcastReceiver)
        }
        super.onDestroyView()
    }

    private fun initSmsBroadcastReceiver() {
        smsBroadcastReceiver = SmsBroadcastReceiver().apply {
            setListener(object : SmsBroadcastReceiver.Listener {
                override fun onSms(intent: Intent) {
                    try {
                        // Launching the consent intent hands the message to smsLauncher. Any
                        // exception is discarded, leaving code entry to the user.
                        smsLauncher.launch(intent)
                    } catch (e: Exception) {}
                }

                override fun onTimeout() {
                }
            })
        }
    }

}
