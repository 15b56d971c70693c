/*
 * Shows a Compose screen for editing one contact detail of the user (name, email or phone), picked
 * by the ContactField passed in the arguments. onCreate reads that field and hands it to the
 * activity-scoped view model; PopulateUi then collects the view model state, draws the matching
 * inputs and reacts to its success flags. Each input writes its text and validity into the view
 * model, and that validity enables the save button. A phone change runs changePhoneNumber and then
 * an OTP screen through resultLauncher; the other fields run updateUser. Both paths end by
 * publishing a fragment result and popping back.
 */
package com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.changeProfileDetail

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import feature.account.loyaltyprofile.ChangeProfileDetailUiState
import feature.account.loyaltyprofile.ChangeProfileDetailViewModel
import app.base.AppActivity
import com.ralralor.dca.sdk.base.AppFragment
import app.res.Dimens.PaddingDp
import app.res.StringIds
import app.res.TextIds
import app.commerce.handleErrorState
import compose.input.AppPhoneNumberPicker
import compose.input.AppEmailInput as EmailInput
import compose.input.FirstNameInput
import compose.input.LastNameInput
import app.loyalty.ui.LoyaltyButton
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.profile2.ContactField
import app.resources2.ResourceIds
import app.toolbar.AppCenterAlignedBackButtonToolbar
import app.delivery.UserEntity

class ChangeProfileDetailFragment : AppFragment() {

    /**
     * Null until onCreate reads the arguments, and stays null if the fragment was built without
     * them; publishResult sends whatever value it holds.
     */
    private var profileDetailType: ContactField? = null
    /**
     * Scoped to the hosting activity, so its state outlives this fragment and can still hold flags
     * from an earlier edit, which is why resetState and clearUserData are called before leaving.
     */
    private val viewModel: ChangeProfileDetailViewModel by activityViewModel()

    // Result of the OTP screen opened after a phone number change
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // The result is published before popBack so the listener below sees it as the
                // screen closes.
                publishResult()
                presenter?.popBack()
            }
        }
    companion object {
        /**
         * The key written here must match the one onCreate reads back, or profileDetailType stays
         * null.
         */
        fun newInstance(profileDetailType: ContactField): ChangeProfileDetailFragment {
            val fragment = ChangeProfileDetailFragment()
            val args = Bundle()
            args.putSerializable("profile_detail_type", profileDetailType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Used as an expression, the when must cover every ContactField, so a new field value means
     * adding a label here and a branch in ChangeInformationContent.
     */
    private fun getLabelFor(profileDetailType: ContactField) =
        when (profileDetailType) {
            ContactField.Name -> getString(ResourceIds.lbl_first_last_name)
            ContactField.Email -> getString(ResourceIds.lbl_email)
            ContactField.Phone -> getString(TextIds.label_phone_number)
        }

    private fun publishResult() {
        // The listener learns which field changed from the ContactField stored under "bundleKey";
        // both keys must match the ones the listener uses.
        setFragmentResult("requestKey", bundleOf("bundleKey" to profileDetailType))
    }

    @Composable
    private fun ChangeEmailInformationContent(email: String?) {
        // The email goes to the primary field, and each edit overwrites the submitted flag with
        // this input's own validity.
        EmailInput(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = PaddingDp.size8),
            value = email ?: "",
            onValueChange = { text, isValidated ->
                viewModel.setPrimaryField(text)
                viewModel.setSubmitted(isValidated)
            },
            label = stringResource(id = ResourceIds.lbl_email)
        )
    }

    @Composable
    private fun ChangeNameInformationContent(firstName: String?, lastName: String?) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // First name goes to the secondary field and last name to the tertiary one; both call
            // setSubmitted, so the flag holds the validity of whichever input changed last.
            FirstNameInput(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = PaddingDp.size8),
                text = firstName ?: "",
                onValueChange = { text, isValidated ->
                    viewModel.setSecondaryField(text)
                    viewModel.setSubmitted(isValidated)
                },
                label = stringResource(id = ResourceIds.lbl_first_name)
            )
            Spacer(Modifier.height(PaddingDp.size12))
            LastNameInput(
                modifier = Modifier.fillMaxWidth(),
                text = lastName ?: "",
                onValueChange = { text, isValidated ->
                    viewModel.setTertiaryField(text)
                    viewModel.setSubmitted(isValidated)
                },
                label = stringResource(id = ResourceIds.lbl_last_name)
            )
        }
    }

    @Composable
    private fun ChangePhoneInformationContent(phone: String?) {
        // The phone number goes to the additional field, which changePhoneNumber is then called to
        // send.
        AppPhoneNumberPicker(
            modifier = Modifier.fillMaxWidth(),
            text = phone ?: "",
            onTextChanged = { phoneNumber, isValidated ->
                viewModel.setAdditionalField(phoneNumber)
                viewModel.setSubmitted(isValidated)
            }
        )
    }

    @Composable
    private fun ChangeInformationContent(
        contactField: ContactField,
        firstName: String?,
        lastName: String?,
        email: String?,
        phone: String?
    ) {
        // Exactly one input group is drawn, so only that field's setter runs while the screen is
        // open.
        when (contactField) {
            ContactField.Name ->
                ChangeNameInformationContent(firstName = firstName, lastName = lastName)
            ContactField.Email ->
                ChangeEmailInformationContent(email = email)
            ContactField.Phone ->
                ChangePhoneInformationContent(phone = phone)
        }
    }

    @Composable
    private fun ChangeProfileInformationScreen(
        uiState: ChangeProfileDetailUiState
    ) {
        // The title falls back to the name label when the state has no field type yet, for example
        // before setFocusedField has taken effect.
        Scaffold(topBar = {
            AppCenterAlignedBackButtonToolbar(
                title = getLabelFor(profileDetailType = uiState.profileDetailType ?: ContactField.Name),
                onBackClick = {
                    presenter?.popBack()
                }
            )
        }) { paddingValues ->
            PageContent(uiState, paddingValues)
        }
    }

    @Composable
    private fun PageContent(uiState: ChangeProfileDetailUiState, paddingValues: PaddingValues) {
        // The screen padding is applied before the scaffold's padding and the scroll comes last,
        // so the scrolling area sits below the top bar and inside both paddings.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = PaddingDp.screenPadding, vertical = PaddingDp.size12)
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            ChangeInformationContent(
                contactField = uiState.profileDetailType ?: ContactField.Name,
                firstName = uiState.user?.firstName,
                lastName = uiState.user?.lastName,
                email = uiState.user?.email,
                phone = uiState.user?.phone
            )

            Spacer(Modifier.height(PaddingDp.screenPadding))
            // uppercase() uses the default locale, so the label's casing follows the device
            // language rules.
            val buttonText = stringResource(id = TextIds.button_save_btn_title).uppercase()
            LoyaltyButton(
                text = buttonText,
                enabled = uiState.isInputValidated,
                onClick = {
                    if (uiState.profileDetailType == ContactField.Phone) {
                        viewModel.changePhoneNumber()
                    } else {
                        viewModel.updateUser()
                    }
                },
                colors = ButtonDefaults.createColor(
                    backgroundPrimary = Color.Black,
                    textColorPrimary = colorResource(id = StringIds.white)
                )
            )
        }
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        // The cast throws if the host is not an AppActivity; the error handler needs that
        // activity.
        val baseActivity = activity as AppActivity
        // When the state carries an error, the callback stops the loading indicator so the screen
        // is usable again.
        val uiState = viewModel.state.handleErrorState(baseActivity) {
            viewModel.stopLoading()
        }.value

        // Keyed on the flag, this effect reruns only when the flag changes. uiState is the
        // snapshot captured here, so clearUserData does not alter the values passed below:
        // newPhone is the new number, while userEntity carries the number still in user, or an
        // empty string.
        LaunchedEffect(uiState.isPhoneUpdatedSuccessfully) {
            if (uiState.isPhoneUpdatedSuccessfully) {
                viewModel.clearUserData()
                presenter?.let {
                    it.openVerify(
                        newPhone = uiState.updatedPhone,
                        otpExpiryTime = uiState.otpExpiry,
                        logId = uiState.otpLogId,
                        method = "change-phone",
                        intentAction = { intent ->
                            resultLauncher.launch(intent)
                        },
                        userEntity = UserEntity(
                            phone = uiState.user?.phone ?: ""
                        )
                    )
                }
            }
        }

        // resetState runs first so the flag is cleared in the shared view model; otherwise
        // reopening this screen would see it true and close it at once.
        LaunchedEffect(uiState.isUserUpdated) {
            if (uiState.isUserUpdated) {
                viewModel.resetState()
                publishResult()
                presenter?.popBack()
            }
        }

        // Runs on every resume, including the return from the OTP screen, so the inputs show the
        // user as last loaded.
        LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
            viewModel.reloadUser()
        }

        ChangeProfileInformationScreen(uiState = uiState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // API 33 added a typed getSerializable and deprecated the untyped one. On older
            // versions the cast is done by hand.
            profileDetailType = if (Build.VERSION.SDK_INT >= 33) {
                // The typed call returns null when the key is missing or holds another type.
                it.getSerializable("profile_detail_type", ContactField::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("profile_detail_type") as ContactField?
            }
            // May pass null when the arguments lack the key; the view model receives whatever was
            // read.
            viewModel.setFocusedField(profileDetailType)
        }
    }
}
