/*
 * Shows the notification preferences screen as a Compose fragment driven by
 * NotificationPreferencesViewModel. PopulateUi collects the view model's UI state with lifecycle
 * awareness and shows a one-off success snackbar when the state asks for one. It then renders
 * three switches for SMS, push and email, whose changes go back to the view model through
 * setPreferences.
 */
package com.ralralor.dca.sdk.feature.account.notification.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material3.Scaffold
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.NotificationPreferencesViewModel
import app.resources2.ResourceIds
import app.toolbar.AppBackButtonToolbar
import app.ui.feedback.SnackbarHelper
import notification.NpScreenContent
import notification.NpUiState
import com.ralralor.dca.sdk.base.AppFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Notification Preferences Screen
 */
class NotificationPreferencesScreen : AppFragment() {

    private val viewModel: NotificationPreferencesViewModel by viewModel()

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        val state = viewModel.uiState.collectAsStateWithLifecycle()
        // Keyed on the flag, so the effect restarts only when the flag changes value. After the
        // snackbar, reset() is called on the view model, and while the flag stays true no second
        // snackbar appears.
        LaunchedEffect(state.value.showSuccessSnackBar) {
            if (state.value.showSuccessSnackBar) {
                SnackbarHelper.showSnackbarText(
                    requireActivity(),
                    getString(ResourceIds.RES_ID_NOTIFICATION_PREFERENCES_SUCCESS), true
                )
                viewModel.reset()
            }
        }

        // Reading state.value here makes each new state recompose the screen with the current
        // switch values.
        ScreenNotificationPreferences(state.value)
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun ScreenNotificationPreferences(npState: NpUiState) {
        // Back click calls finish only when presenter is non-null, and otherwise does nothing. The
        // content callback forwards the sms, push and email values it receives straight to
        // setPreferences.
        Scaffold(topBar = {
            AppBackButtonToolbar(
                title = stringResource(ResourceIds.RES_ID_NOTIFICATION_PREFERENCES_TITLE),
                onBackClick = {
                    presenter?.finish()
                }
            )
        }, content = { paddingValues ->
            NpScreenContent(
                paddingValues = paddingValues,
                smsChecked = npState.isSmsChecked,
                pushNotificationChecked = npState.isPushNotificationChecked,
                emailChecked = npState.isEmailChecked,
                onSwitchResultListener = { sms, push, email ->
                    viewModel.setPreferences(sms, push, email)
                }
            )
        })
    }

    companion object {
        /**
         * Factory that NotificationPreferencesActivity.createFragment calls to get a fresh
         * instance.
         */
        fun create() = NotificationPreferencesScreen()
    }
}
