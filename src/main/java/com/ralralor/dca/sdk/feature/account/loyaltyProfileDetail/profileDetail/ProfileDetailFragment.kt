/*
 * Renders the loyalty profile screen in Compose. It shows name, email and phone rows, an
 * additional-information section, and a delete-account button pinned at the bottom. State comes
 * from a ProfileViewModel shared at activity scope, is read through collectUiState in PageContent,
 * and is refreshed each time the fragment resumes. Tapping an editable contact row pushes
 * ChangeProfileDetailFragment for that field, while the extra-info card and header action push
 * ExtraProfileDetailFragment. The delete button opens a bottom sheet, and this fragment, as its
 * ActionListener, acts only on a POSITIVE answer by asking the navigator to open account deletion.
 */
package com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.profileDetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.base.AppFragment
import com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.LoyaltyProfileDetailActivity
import com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.changeProfileDetail.ChangeProfileDetailFragment
import com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.extraProfileDetail.ExtraProfileDetailFragment
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.deleteAccount.DcaDeleteAccountBottomSheet

import app.loyalty.ui.LoyaltyActionTextInCard
import app.ui.button.DcaButton as AppButton
import app.ui.button.DcaButtonDefaults as AppButtonDefaults
import app.ui.button.ButtonType
import loyalty.card.LoyaltyAddExtraInfoCard
import app.profile2.ContactField
import app.res.Dimens
import app.R as DesignR
import app.profile3.AdditionalInformationColumn as AdditionalInformationColumnRow
import app.profile3.ProfileInformationRow
import app.profile3.ProfileViewModel
import app.profile3.preferredChannels
import app.profile3.favoriteCuisines
import app.profile3.allergens
import app.profile3.isProfilePageEditable
import app.R
import app.commerce.handleErrorState as collectUiState
import app.ui.text2.DcaText as AppText
import app.toolbar.AppCenterAlignedBackButtonToolbar
import app.ui.ext.reformatDate
import app.ui.ext.findIconDrawable

/**
 * Hosts the profile screen and receives the bottom-sheet callbacks through ActionListener.
 */
class ProfileDetailFragment :
    AppFragment(),
    ActionListener {
    /**
     * Koin's activityViewModel scopes this to the hosting activity, so other fragments in the same
     * activity can obtain the same instance and its state.
     */
    private val viewModel by activityViewModel<ProfileViewModel>()

    companion object {
        // Takes no arguments, because every value the screen shows is read from the shared view
        // model rather than from fragment arguments.
        fun newInstance(): ProfileDetailFragment {
            return ProfileDetailFragment()
        }
    }

    @Composable
    override fun PopulateUi() {
        // Keeps whatever the base fragment composes before this screen is added.
        super.PopulateUi()
        ProfileInformationScreen()
        // Reload the profile every time the screen is resumed
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.refresh() }
    }

    @Composable
    private fun ProfileInformationScreen() {
        // The Scaffold's content padding, passed in as it, keeps the column below the top bar.
        Scaffold(
            topBar = {
                AppCenterAlignedBackButtonToolbar(
                    title = stringResource(R.string.profile_detail_title),
                    onBackClick = { navigator?.navigateBack() }
                )
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // With weight and fill = false, the scrolling content takes at most the space left
                // after the delete button and does not stretch when short, so SpaceBetween keeps
                // the button at the bottom edge.
                PageContent(modifier = Modifier.weight(1F, fill = false))

                DeleteProfileButton()
            }
        }
    }

    @Composable
    private fun PageContent(modifier: Modifier = Modifier) {
        // The cast requires this fragment to be hosted by LoyaltyProfileDetailActivity, and in any
        // other activity it throws ClassCastException. The trailing lambda calls clearError on the
        // view model. Reading value here makes this composable recompose when the state changes.
        val state = collectUiState(
            viewModel.uiState,
            activity as LoyaltyProfileDetailActivity
        ) {
            viewModel.clearError()
        }.value

        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(Dimens.Paddings.content)
                .verticalScroll(rememberScrollState())
        ) {
            // The same isProfilePageEditable flag controls whether the contact rows can be edited
            // and which variant of the additional-information section appears below.
            ProfileInformationContent(
                state.user,
                state.isProfilePageEditable,
            )

            Spacer(
                modifier = Modifier.height(Dimens.Paddings.sectionSpacing)
            )

            // The three string arguments are the state's preferredChannels, favoriteCuisines and
            // allergens, bound in that order to the address, city and phone parameters. The flag
            // is isProfilePageEditable, bound to reloadData.
            AdditionalInformationContent(
                state.user,
                state.preferredChannels,
                state.favoriteCuisines,
                state.allergens,
                state.isProfilePageEditable
            )
        }
    }

    /**
     * Pushes the edit screen for one contact field under the change_profile_back_stack tag. If
     * navigator is null, the call does nothing.
     */
    private fun openChangeProfileDetail(contactField: ContactField) {
        navigator?.run {
            navigateTo(
                fragment = ChangeProfileDetailFragment.newInstance(
                    contactField
                ),
                tag = "change_profile_back_stack"
            )
        }
    }

    /**
     * Pushes the extra-details screen under its own back-stack tag and does nothing when navigator
     * is null. It is reached both from the add-info card and from the action in the section
     * header.
     */
    private fun openExtraProfileDetail() {
        navigator?.run {
            navigateTo(
                fragment = ExtraProfileDetailFragment.newInstance(),
                tag = "extra_profile_back_stack"
            )
        }
    }

    @Composable
    private fun AdditionalInformationContent(
        userData: User?,
        address: String?,
        city: String?,
        phone: String?,
        reloadData: Boolean,
    ) {
        // When reloadData (the page-editable flag) is true, the full read-only column is shown.
        // Otherwise the column is skipped and at most the add-info card appears.
        if (reloadData) {
            AdditionalInformationColumnContent(
                birthday = userData?.birthday,
                gender = userData?.gender,
                nationality = userData?.comoCustomAttributes?.nationality,
                address = address,
                city = city,
                phone = phone
            )
        } else {

            // The card appears only when consentLoyalty is exactly true. A null user or null
            // consent counts as false, so in that case neither the column nor the card is shown.
            if (userData?.consentLoyalty == true) {
                AddExtraPersonalInfoCard()
            }
        }
    }

    @Composable
    private fun AddExtraPersonalInfoCard() {
        // Calling uppercase() with no argument is locale-invariant in Kotlin, so the button label
        // is upper-cased the same way on every device locale.
        LoyaltyAddExtraInfoCard(
            cardLabel = stringResource(R.string.add_extra_info_title),
            buttonLabel = stringResource(R.string.add_extra_info_subtitle).uppercase(),
            onButtonClick = ::openExtraProfileDetail
        )
    }

    @Composable
    private fun AdditionalInformationColumnContent(
        birthday: String?,
        gender: String?,
        nationality: String?,
        address: String?,
        city: String?,
        phone: String?
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Places the header row first, then a fixed gap, then one title and content row per
            // field in a fixed order.
            AdditionalInformationLabelRow()
            Spacer(
                modifier = Modifier.height(Dimens.Paddings.content)
            )

            // The birthday string is parsed as yyyy-MM-dd and shown as dd/MM/yyyy, so 1990-04-15
            // becomes 15/04/1990.
            AdditionalInformationColumnRow(
                title = stringResource(DesignR.string.birthday),
                content = birthday.reformatDate(
                    originalDateFormat = "yyyy-MM-dd",
                    desiredDateFormat = "dd/MM/yyyy"
                )
            )
            // The remaining rows pass their values through unchanged, and null values are passed
            // as null.
            AdditionalInformationColumnRow(
                title = stringResource(R.string.gender),
                content = gender
            )
            AdditionalInformationColumnRow(
                title = stringResource(R.string.additional_info_nationality),
                content = nationality
            )
            AdditionalInformationColumnRow(
                title = stringResource(R.string.additional_info_address),
                content = address
            )
            AdditionalInformationColumnRow(
                title = stringResource(R.string.additional_info_city),
                content = city
            )
            AdditionalInformationColumnRow(
                title = stringResource(R.string.additional_info_phone),
                content = phone
            )
        }
    }

    @Composable
    private fun AdditionalInformationLabelRow() {
        // SpaceBetween pushes the title to the left and the action to the right. The spacer keeps
        // a minimum gap when both are wide.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppText(
                dcaText = stringResource(R.string.additional_info_title),
                textStyle = TextStyle(fontSize = Dimens.FontSizes.sectionTitle),
                color = colorResource(R.color.section_title)
            )

            Spacer(
                modifier = Modifier.width(Dimens.Paddings.labelActionSpacing)
            )

            // A second entry point to openExtraProfileDetail, alongside the card in
            // AddExtraPersonalInfoCard.
            LoyaltyActionTextInCard(
                text = stringResource(R.string.add_extra_info_action),
                onClick = ::openExtraProfileDetail,
                color = Color.White,
                iconRes = R.color.action_icon
            )
        }
    }

    @Composable
    private fun DeleteProfileButton(modifier: Modifier = Modifier) {
        // The shadow elevation separates the pinned button from the scrolling content above.
        // contentColor sets the default color for content inside the Surface.
        Surface(
            modifier = modifier.fillMaxWidth(),
            contentColor = Color.White,
            shadowElevation = Dimens.Paddings.bottomBarElevation
        ) {
            // Uses the stroked style, with the delete_action color for both text and stroke on a
            // white background. A click only opens the confirmation sheet and never deletes the
            // account directly.
            AppButton(
                onClick = ::showDeleteAccountSheet,
                text = stringResource(DesignR.string.delete_account),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.Paddings.buttonOuter),
                textModifier = Modifier.padding(Dimens.Paddings.buttonInner),
                type = ButtonType.STROKED,
                colors = AppButtonDefaults.createColor(
                    textColorStroked = colorResource(R.color.delete_action),
                    backgroundStroked = Color.White,
                    strokeColor = colorResource(R.color.delete_action)
                ),
                textStyle = LocalTextStyle.current.copy(
                    fontSize = Dimens.FontSizes.button,
                    fontWeight = FontWeight.ExtraBold
                ),
                elevation = ButtonDefaults.buttonElevation(Dimens.Paddings.buttonElevation)
            )
        }
    }

    @Composable
    private fun ProfileInformationContent(
        userData: User?,
        canEdit: Boolean
    ) {
        // A null userData gives null fields, and each row turns its value into text through
        // orEmpty.
        NameRowContent(
            firstName = userData?.firstName,
            lastName = userData?.lastName,
            canEdit = canEdit
        )
        EmailRowContent(
            userData?.email,
            canEdit = canEdit
        )
        PhoneRowContent(
            userData?.phone,
            canEdit = canEdit
        )
    }

    @Composable
    private fun NameRowContent(
        firstName: String?,
        lastName: String?,
        canEdit: Boolean
    ) {
        // The same condition, canEdit && !isEditingLocked(), gates both the click and the row's
        // canEdit display, so a row is tappable only when the page is editable and the view model
        // reports no lock. Nulls become empty strings around the space, so two null names show " "
        // and a null last name shows "Ann " with a trailing space.
        ProfileInformationRow(
            modifier = Modifier
                .clickable(
                    enabled = canEdit && !viewModel.isEditingLocked(),
                    onClick = { openChangeProfileDetail(ContactField.Name) }
                ),
            fieldName = stringResource(R.string.name),
            value = "${firstName.orEmpty()} ${lastName.orEmpty()}",
            canEdit = canEdit && !viewModel.isEditingLocked()
        )
    }

    @Composable
    private fun EmailRowContent(
        email: String?,
        canEdit: Boolean
    ) {
        // Uses the same gating as the name row, but opens the editor with ContactField.Email, and
        // a null email shows as empty text.
        ProfileInformationRow(
            modifier = Modifier
                .clickable(
                    enabled = canEdit && !viewModel.isEditingLocked(),
                    onClick = { openChangeProfileDetail(ContactField.Email) }
                ),
            fieldName = stringResource(R.string.email),
            value = email.orEmpty(),
            canEdit = canEdit && !viewModel.isEditingLocked()
        )
    }

    @Composable
    private fun PhoneRowContent(
        phone: String?,
        canEdit: Boolean
    ) {
        // Adds an icon derived from the phone value through findIconDrawable. requireContext
        // throws if the fragment is not attached to a context.
        ProfileInformationRow(
            modifier = Modifier
                .clickable(
                    enabled = canEdit && !viewModel.isEditingLocked(),
                    onClick = { openChangeProfileDetail(ContactField.Phone) }
                ),
            drawable = phone.findIconDrawable(requireContext()),
            fieldName = stringResource(DesignR.string.phone),
            value = phone.orEmpty(),
            canEdit = canEdit && !viewModel.isEditingLocked()
        )
    }

    /**
     * Uses getString rather than stringResource because this runs from a click callback outside
     * composition. The sheet is shown on childFragmentManager, so it is one of this fragment's
     * child fragments.
     */
    private fun showDeleteAccountSheet() {
        DcaDeleteAccountBottomSheet.show(
            fragmentManager = childFragmentManager,
            entity = DcaDeleteAccountBottomSheet.DeleteAccountItem(
                title = getString(DesignR.string.delete_account_title),
                description = getString(DesignR.string.delete_account_message),
                negativeText = getString(DesignR.string.delete_account_cancel),
                firstContent = getString(DesignR.string.delete_account_info),
                positiveText = getString(DesignR.string.delete_account_confirm),
                lastContent = getString(DesignR.string.delete_account_disclaimer),
            )
        )
    }
    /**
     * Only POSITIVE triggers navigation to account deletion, and every other action is ignored.
     * The tag is not checked, so any sheet that reports POSITIVE here leads to the same
     * navigation.
     */
    override fun onActionSelected(
        tag: CharSequence?,
        button: DcaBaseBottomSheetFragment.Action
    ) {
        if (button == DcaBaseBottomSheetFragment.Action.POSITIVE) {
            navigator?.openDeleteAccount()
        }
    }

    /**
     * Cancelling the sheet needs no handling, and the screen stays as it is.
     */
    override fun onCancelled(tag: CharSequence?) {
        // nothing
    }
}
