/*
 * Builds the change-password screen in Compose. Three input fields pass each value and its
 * validity to the view model, and the view model's state sets whether the submit button is enabled
 * and loading. Submitting sends the current and new passwords. When the state reports the change,
 * the screen sets an OK result on its activity and closes. Errors are shown through the activity
 * and then cleared in the view model.
 */
package com.ralralor.dca.sdk.feature.account.changePassword

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.base.AppActivity as BaseActivity
import app.commerce.handleErrorState
import app.res.Dimens
import app.resources2.ResourceIds
import app.toolbar.AppBackButtonToolbar
import changepassword.ChangePasswordViewModel
import changepassword.isSubmitButtonEnabled
import changepassword.ui.inputsView
import changepassword.ui.submitButtonView
import com.ralralor.dca.sdk.base.AppFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment : AppFragment() {
    companion object {
        fun create(): ChangePasswordFragment {
            return ChangePasswordFragment()
        }
    }

    override fun getScreenName() = "change_password"

    /**
     * Resolved lazily through Koin and tied to this fragment.
     */
    private val viewModel: ChangePasswordViewModel by viewModel()

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        ChangePasswordScreen()
    }

    @Composable
    fun ChangePasswordScreen() {

        // The cast throws if the host activity is not a BaseActivity. Error handling uses that
        // activity, and its callback resets the view model's error to null.
        val activity: BaseActivity  = getActivity() as BaseActivity
        val uiState = viewModel.uiState.handleErrorState(activity) { viewModel.setError(null) }

        Scaffold(
            topBar = { Toolbar() },
            content = {
                Column(
                    modifier = Modifier
                        .padding(it)
                        .padding(
                            start = Dimens.PaddingDp.size24,
                            top = Dimens.PaddingDp.size4,
                        )
                ) {
                    inputsView(
                        { value, isValid -> viewModel.updateCurrentPassword(value, isValid) },
                        { value, isValid -> viewModel.updateNewPassword(value, isValid) },
                        { value, isValid -> viewModel.updateConfirmPassword(value, isValid) }
                    )

                    // The click lambda reads uiState.value when tapped, so it sends the latest
                    // entered passwords, not the ones from when it was composed.
                    submitButtonView(uiState.value.isSubmitButtonEnabled,
                        uiState.value.isLoading,
                        { viewModel.changePassword(uiState.value.currentPassword,uiState.value.newPassword) }
                    )
                }
            })
        SuccessStateListener(uiState.value.isPasswordChanged)
    }

    // Reports success to the calling activity and closes the screen.
    @Composable
    private fun SuccessStateListener(isPasswordChanged: Boolean) {
        // Keyed on the flag, so the effect runs again only when the flag changes. A false value
        // does nothing. A true one sets RESULT_OK with an empty Intent and then finishes. If
        // presenter is null, neither step happens.
        LaunchedEffect(isPasswordChanged){
            if (isPasswordChanged) {
                (presenter?.getActivityRef()?.get()?.setResult(Activity.RESULT_OK, Intent()))
                presenter?.finish()
            }
        }
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun Toolbar() {
        // The back arrow finishes through the presenter without setting a result.
        AppBackButtonToolbar(title = stringResource(ResourceIds.changePasswordTitle)) {presenter?.finish() }
    }
}
