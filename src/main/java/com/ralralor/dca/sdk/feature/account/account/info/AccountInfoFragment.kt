/*
 * Shows the account profile as a Compose screen inside a fragment and lets the user edit it. The
 * screen draws the state from AccountViewModel and passes each field edit to it. A save sends the
 * first name, last name, email, birthday and car plate in one updateUser call. Phone and email are
 * changed on ChangeProfileDetailFragment, which reports back through a fragment result that shows
 * a snackbar, and the password is changed in an activity launched for a result. The profile is
 * reloaded on every resume, and the presenter closes the screen once the state reports a
 * successful save.
 */
package com.ralralor.dca.sdk.feature.account.account.info

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.R
import app.base.AppActivity
import app.toolbar.AppBackButtonToolbar
import compose.input.AppBirthdayInput
import compose.input.AppCarPlateInput
import app.datepicker.AppDatePickerDialog
import com.ralralor.dca.sdk.base.AppFragment
import app.ui.bottomsheet.AppModalBottomSheet
import app.account.ui.CardView
import app.zalsara.DeleteAccountSheetContent
import app.res.Dimens
import app.account.ui.EmailInput
import app.account.ui.FirstNameInput
import app.account.ui.LastNameInput
import app.account.ui.PasswordInput
import app.account.ui.PhoneNumberInput
import app.ui.feedback.SnackbarHelper
import app.commerce.handleErrorState
import account.AccountInfoUiState
import account.profile.AccountViewModel
import app.profile2.ContactField
import account.isSaveButtonValid
import com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.changeProfileDetail.ChangeProfileDetailFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountInfoFragment : AppFragment() {

    /**
     * Returned by getScreenName as this screen's name.
     */
    private val screenKey = "account_info"

    companion object {
        /**
         * Takes no arguments, so the screen needs no setup beyond the Koin-provided view model.
         */
        fun newInstance() = AccountInfoFragment()
    }

    /**
     * Koin supplies the view model lazily, scoped to this fragment, so it survives recomposition
     * and configuration changes.
     */
    private val viewModel: AccountViewModel by viewModel()

    @Composable
    private fun AccountInfoScreen() {
        // The cast requires the host activity to be an AppActivity. The callback clears the view
        // model's error once handleErrorState has dealt with it, so the same error is not handled
        // again.
        val uiState = viewModel.getUiState().handleErrorState(
            activity as AppActivity,
            { viewModel.setError(null) },
        )
        Scaffold(topBar = { Toolbar() }, content = { paddingValues ->
            Column(
                modifier = Modifier.imePadding().then(
                    Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                )
            ) {
                InputsView(
                    modifier = Modifier.weight(1f, fill = false), state = uiState.value
                )
                val isSaveButtonEnabled = uiState.value.isSaveButtonValid()
                //Save button
                CardView(
                    isEnabled = isSaveButtonEnabled,
                    isLoading = uiState.value.isLoading,
                    onDeleteClick = { viewModel.setConsentChecked(true) },
                ) {
                    // Reads every value from the current state at click time. The phone number is
                    // not sent, because it is changed only through the profile detail screen.
                    viewModel.updateUser(
                        firstName = uiState.value.firstName,
                        lastName = uiState.value.lastName,
                        email = uiState.value.email,
                        birthday = uiState.value.birthday,
                        carPlate = uiState.value.carPlate
                    )
                }
            }
        })
        // These effects sit outside the Scaffold so they run however the layout recomposes.
        UpdateListeners(uiState.value.isSuccessfullySaved)
        //Bottom Sheets
        DeleteAccountBottomSheet(uiState.value.showDeleteAccSheet)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun DeleteAccountBottomSheet(openSheet: Boolean) {
        // With partial expansion skipped, the sheet opens fully expanded or not at all.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        AppModalBottomSheet(
            onDismissRequest = { viewModel.setConsentChecked(false) }, visible = openSheet, sheetState = sheetState
        ) {
            DeleteAccountSheetContent(
                modifier = it,
                onDeleteClick = {
                    presenter?.openDeleteAccount()
                },
                onDismissClick = {
                    viewModel.setConsentChecked(false)
                }
            )
        }
    }

    @Composable
    private fun InputsView(
        modifier: Modifier, state: AccountInfoUiState
    ) {
        // The date picker dialog is composed here, outside the scrolling column, and only while
        // the state's showDatePicker is true.
        BirthDatePicker(state.showDatePicker)
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(start = Dimens.PaddingDp.size24)
                .verticalScroll(rememberScrollState())
        ) {
            FirstNameInput(
                value = state.firstName, onValueChange = { value, isError ->
                    viewModel.updateFirstName(value, isError)
                })
            Spacer(modifier = Modifier.height(Dimens.PaddingDp.inputSpacing))
            LastNameInput(
                value = state.lastName, onValueChange = { value, isError ->
                    viewModel.updateLastName(value, isError)
                })
            Spacer(modifier = Modifier.height(Dimens.PaddingDp.inputSpacing))
            // The phone and email fields are not edited here. Their end icons open the profile
            // detail screen for the matching ContactField.
            PhoneNumberInput(value = state.phoneNumber, endIconClickListener = {
                openProfileDetail(ContactField.Phone)
            })
            Spacer(modifier = Modifier.height(Dimens.PaddingDp.inputSpacing))
            EmailInput(
                value = state.email, endIconClickListener = {
                    openProfileDetail(ContactField.Email)
                })
            Spacer(modifier = Modifier.height(Dimens.PaddingDp.inputSpacing))
            AppBirthdayInput(
                modifier = Modifier
                    .height(Dimens.Height.input)
                    .fillMaxWidth(),
                value = state.birthday,
                fontWeight = FontWeight.Bold,
                onClick = { viewModel.setLoading(true) },
            )
            Spacer(modifier = Modifier.height(Dimens.PaddingDp.inputSpacing))
            PasswordInput(endIconClickListener = {
                presenter?.openChangePassword { result ->
                    intentLauncher.launch(result)
                }
            })
            Spacer(modifier = Modifier.height(Dimens.PaddingDp.inputSpacing))
            AppCarPlateInput(
                modifier = Modifier.fillMaxWidth(),
                value = state.carPlate,
                label = stringResource(R.string.car_plate_label),
                onValueChange = { value, isError ->
                    viewModel.updateCarPlate(value)
                },
            )
            Spacer(modifier = Modifier.height(Dimens.PaddingDp.bottomSpacing))
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Toolbar() {
        AppBackButtonToolbar(title = stringResource(R.string.account_info_title),
            onBackClick = {
                presenter?.finish()
            })
    }

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * which the Activity Result API requires. Only RESULT_OK shows the password snackbar. A
     * cancelled result shows nothing.
     */
    private val intentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            showMessage(R.string.password_changed)
        }
    }

    @Composable
    private fun UpdateListeners(shouldFinish: Boolean) {
        // Runs on each ON_RESUME, so returning from the profile detail or password screens reloads
        // the profile with the new values.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.getProfile()
        }
        // Keyed on shouldFinish, so the effect runs again only when the value changes. The screen
        // closes once it turns true after a successful save.
        LaunchedEffect(shouldFinish) {
            if (shouldFinish) {
                presenter?.finish()
            }
        }
    }

    @Composable
    override fun PopulateUi() {
        // The base class content is composed before this screen's content.
        super.PopulateUi()
        AccountInfoScreen()
    }

    @Composable
    fun BirthDatePicker(shouldShow: Boolean) {
        if (shouldShow) {
            AppDatePickerDialog(
                color = colorResource(R.color.date_picker_accent),
                onDateSelected = {
                    viewModel.updateBirthDay(it)
                },
                onDismiss = { viewModel.setLoading(false) },
            )
        }
    }

    override fun getScreenName(): String = screenKey

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Receives the result posted under "requestKey", expected to carry the changed
        // ContactField under "bundleKey".
        setFragmentResultListener("requestKey") { _, bundle ->
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("bundleKey", ContactField::class.java)
            } else {
                @Suppress("DEPRECATION") bundle.getSerializable("bundleKey") as ContactField?
            }
            handleContactClick(result)
        }
    }

    private fun showMessage(resId: Int) {
        // Passes the fragment's current activity, which may be null if the fragment is detached.
        SnackbarHelper.showSnackbar(
            activity = activity, titleResId = resId
        )
    }

    private fun openProfileDetail(type: ContactField) {
        presenter?.navigateTo(
            fragment = ChangeProfileDetailFragment.newInstance(type),
            tag = "accountInfoBackStack"
        )
    }

    /**
     * Returns true when a snackbar was shown. For example, Email shows email_changed and returns
     * true, while null or any other field returns false and shows nothing.
     */
    private fun handleContactClick(result: ContactField?): Boolean {
        when (result) {
            ContactField.Email -> {
                showMessage(R.string.email_changed)
                return true
            }

            ContactField.Phone -> {
                showMessage(R.string.phone_changed)
                return true
            }

            else -> return false
        }
    }

}
