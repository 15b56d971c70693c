/*
 * Builds a Compose screen inside a fragment where the user edits extra loyalty-profile details:
 * birthday, gender, nationality, preferred channels, favourite cuisines and allergens. Every
 * composable reads one ExtraProfileUiState taken from the activity-scoped view model through
 * handleErrorState, and each user action is sent back as a view model call; the new state then
 * recomposes the screen. The date picker and the single selection bottom sheet have no local
 * visibility state; their flags in the state decide when they show. One-shot state flags for a
 * finished load or save are handed back to the view model through its consume methods while the
 * screen composes.
 */
package com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.extraProfileDetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.bottomsheet.AppModalBottomSheet
import app.loyalty.ui.LoyaltyButton
import app.ui.button.DcaButtonDefaults as AppButtonDefaults
import com.ralralor.dca.sdk.base.AppFragment
import com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.LoyaltyProfileDetailActivity
import extraprofile.model.ExtraProfileOptionType as CustomerSource
import customer.CustomerSourceValue
import app.datepicker.AppDatePickerDialog
import app.res.Dimens
import app.commerce.handleErrorState
import extraprofile.ExtraProfileDetailViewModel
import extraprofile.ExtraProfileOptionEntity as ExtraProfileOption
import extraprofile.ExtraProfileUiState
import extraprofile.isSaveButtonEnabled
import compose.input.AppBirthdayInput
import compose.input.ExtraProfileInput
import app.compose.ext.noRippleClickable
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.R
import extraInformation.sheet.MultiExtraInfoSheetContent
import extraInformation.sheet.SingleExtraInfoSheetContent
import app.ui.feedback.SnackbarHelper
import app.toolbar.AppCenterAlignedBackButtonToolbar
import java.util.Locale
import app.R as DesignR

/**
 * Fragment whose UI is written in Compose through the PopulateUi override; all edits and loading
 * go through the shared view model.
 */
internal class ExtraProfileDetailFragment : AppFragment() {
    /**
     * activityViewModel scopes the view model to the hosting activity, so this fragment shares one
     * instance and its state with that activity.
     */
    private val viewModel: ExtraProfileDetailViewModel by activityViewModel()

    @Composable
    private fun ExtraInformationScreen() {
        // The cast assumes the host is LoyaltyProfileDetailActivity; any other host makes it
        // throw. A load error is reported back through onLoadError.
        val state = handleErrorState(
            viewModel.state,
            activity as LoyaltyProfileDetailActivity,
            { viewModel.onLoadError() },
        ).value

        // Date picker and bottom sheet are composed after the page, so they are drawn over it when
        // visible.
        PageContentWithToolbar(state)

        BirthDatePicker(isOpen = state.showDatePicker)

        // One sheet serves all selectable fields; the state carries its label, items, current
        // picks and mode, set by the view model when a field is tapped.
        SelectionBottomSheet(
            show = state.showSelectionBottomSheet,
            isMultiSelect = state.isMultiSelectionBottomSheet,
            dataSource = state.selectionBottomSheetLabel,
            data = state.selectionBottomSheetItems,
            selectedData = state.selectedExtraProfileOptions,
            isSaveEnabled = state.isSelectionSaveButtonEnabled
        )

        // After a save, the view model is told the update is consumed, a snackbar confirms it, and
        // the screen leaves through the back dispatcher, the same path as the toolbar back button.
        if (state.isUserUpdated) {
            viewModel.consumeProfileUpdated()
            SnackbarHelper.showSnackbar(
                requireActivity(),
                R.string.extra_profile_updated,
                true
            )
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Gender options are not loaded; they come from this fragment's string resources and are
        // handed over before refreshSelections is called.
        if (state.isExtraProfileFetched) {
            viewModel.consumeDataLoaded()
            viewModel.setGenderOptions(genderOptions())
            viewModel.refreshSelections()
        }
    }

    @Composable
    fun BirthDatePicker(isOpen: Boolean) {
        if (isOpen) {
            AppDatePickerDialog(
                color = colorResource(R.color.date_picker_accent),
                onDateSelected = { viewModel.onBirthDateSelected(it) },
                onDismiss = { viewModel.setBirthDatePickerVisible(false) })
        }
    }

    @Composable
    private fun InputSelectionContent(
        modifier: Modifier,
        dataSourceOption: CustomerSource,
        title: String,
        selectedData: String,
        isMultipleSelect: Boolean
    ) {
        // The field is disabled so it cannot be typed into; a ripple-free tap instead makes the
        // sheet visible and opens the selection with this field's mode, title and data source.
        ExtraProfileInput(
            modifier = modifier.fillMaxWidth()
                .noRippleClickable {
                    viewModel.setSelectionSheetVisible(true)
                    viewModel.openSelection(
                        isMultipleSelect,
                        title,
                        dataSourceOption
                    )
                },
            value = selectedData,
            label = title,
            enabled = false,
            iconRes = DesignR.drawable.ic_dropdown_arrow,
            iconColor = Color.LightGray,
            iconModifier = Modifier.size(Dimens.IconSize.small),
        )
    }

    @Composable
    private fun PageContentWithToolbar(state: ExtraProfileUiState) {
        // The scaffold's inner padding is passed down so the content is laid out below the
        // toolbar.
        Scaffold(
            topBar = {
                AppCenterAlignedBackButtonToolbar(
                    title = stringResource(R.string.extra_information),
                    onBackClick = { activity?.onBackPressedDispatcher?.onBackPressed() }
                )
            }
        ) { paddingValues ->
            PageContent(paddingValues = paddingValues, state = state)
        }
    }

    @Composable
    private fun SaveChangesButton(
        isLoading: Boolean,
        isEnable: Boolean
    ) {
        // Locale.ROOT keeps the uppercasing the same on every device locale, for example avoiding
        // Turkish dotted-i rules. Tapping calls saveChanges; the loading flag comes from the
        // state.
        LoyaltyButton(
            text = stringResource(DesignR.string.save_changes).uppercase(Locale.ROOT),
            colors = AppButtonDefaults.createColor(
                backgroundPrimary = Color.White,
                backgroundDisabled = colorResource(DesignR.color.button_disabled)
            ),
            enabled = isEnable,
            isLoading = isLoading,
            onClick = { viewModel.saveChanges() }
        )
    }

    @Composable
    private fun MultiSelectionSheet(
        modifier: Modifier,
        title: String,
        data: List<String>,
        selectedList: List<String>,
        isSaveEnabled: Boolean
    ) {
        // Each checkbox change is sent to the view model with its new checked value, item key and
        // index; search text goes to onActionClick. Save hides the sheet, then applies the picks.
        MultiExtraInfoSheetContent(
            modifier = modifier,
            label = title,
            items = data,
            selectedItems = selectedList,
            onSearchListener = {
                viewModel.onActionClick(it)
            },
            textColor = colorResource(R.color.selection_sheet_background),
            onCheckedChange = { isSelected, key, index ->
                viewModel.onSelectionChanged(isSelected, key, index)
            },
            isSaveEnabled = isSaveEnabled,
            onSaveButtonClick = {
                viewModel.setSelectionSheetVisible(false)
                viewModel.applySelection()
            }
        )
    }

    @Composable
    private fun SingleSelectionSheet(
        modifier: Modifier,
        title: String,
        data: List<String>,
        selectedList: List<String>
    ) {
        // The first selected entry, or null when none, starts as selected. On save a null choice
        // becomes an empty string; it is passed to selectOption before the sheet is hidden and the
        // selection applied.
        SingleExtraInfoSheetContent(
            modifier = modifier,
            label = title,
            items = data,
            initialSelectedItem = selectedList.firstOrNull(),
            onSearchListener = { viewModel.onActionClick(it) },
            textColor = colorResource(R.color.selection_sheet_background),
            onSaveButtonClick = {
                viewModel.selectOption(it.orEmpty())
                viewModel.setSelectionSheetVisible(false)
                viewModel.applySelection()
            }
        )
    }

    @Composable
    private fun SelectionSheetContent(
        modifier: Modifier,
        isMultiSelect: Boolean,
        title: String,
        data: List<String>,
        selectedData: List<String>,
        isSaveEnabled: Boolean
    ) {
        // The multi-select sheet alone takes isSaveEnabled; the single-select sheet gets no such
        // flag here.
        if(isMultiSelect) MultiSelectionSheet(
            modifier = modifier,
            title = title,
            data = data,
            selectedList = selectedData,
            isSaveEnabled = isSaveEnabled
        ) else SingleSelectionSheet(
            modifier = modifier,
            title = title,
            data = data,
            selectedList = selectedData,
        )
    }

    @Composable
    private fun PageContent(
        paddingValues: PaddingValues,
        state: ExtraProfileUiState
    ) {
        // Scaffold padding is applied before verticalScroll, so it stays fixed while the content
        // scrolls; the second padding applies to the scrolled content itself.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(Dimens.Spacing.content),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SelectionInputContent(
                modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.Spacing.section),
                state = state
            )
            Spacer(modifier = Modifier.height(Dimens.Spacing.content).weight(1f))
            // Save Changes Button
            SaveChangesButton(
                isLoading = state.isLoading,
                isEnable = state.isSaveButtonEnabled()
            )
        }
    }

    @Composable
    private fun SelectionInputContent(
        modifier: Modifier = Modifier,
        state: ExtraProfileUiState
    ) {
        // The same modifier goes to every input, so each field fills the width and gets the same
        // bottom spacing. A missing birthday shows as an empty field.
        AppBirthdayInput(
            modifier = modifier,
            value = state.updatedBirthDay.orEmpty(),
            onClick = {
                viewModel.setBirthDatePickerVisible(true)
            }
        )

        //Gender content
        InputSelectionContent(
            modifier = modifier,
            dataSourceOption = CustomerSource.GENDER,
            title = stringResource(R.string.gender),
            selectedData = state.genderFieldValue,
            isMultipleSelect = false
        )

        //Nationality content
        InputSelectionContent(
            modifier = modifier,
            dataSourceOption = CustomerSource.NATIONALITY,
            title = stringResource(R.string.nationality),
            selectedData = state.nationalityFieldValue,
            isMultipleSelect = false
        )

        //Customer Messaging Preferences content
        InputSelectionContent(
            modifier = modifier,
            dataSourceOption = CustomerSource.PREFERRED_CHANNELS,
            title = stringResource(R.string.preferred_channels),
            selectedData = state.channelsFieldValue,
            isMultipleSelect = true
        )

        //Favourite Cuisines
        InputSelectionContent(
            modifier = modifier,
            dataSourceOption = CustomerSource.FAV_CUISINES,
            title = stringResource(R.string.favourite_cuisines),
            selectedData = state.cuisinesFieldValue,
            isMultipleSelect = true
        )

        //Allergens
        InputSelectionContent(
            modifier = modifier,
            dataSourceOption = CustomerSource.ALLERGENS,
            title = stringResource(R.string.allergens),
            selectedData = state.allergensFieldValue,
            isMultipleSelect = true
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun SelectionBottomSheet(
        show: Boolean,
        isMultiSelect: Boolean,
        dataSource: String,
        data: List<String>,
        selectedData: List<String>,
        isSaveEnabled: Boolean
    ) {
        // skipPartiallyExpanded makes the sheet open fully expanded, with no half-open state.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Dismissing the sheet only hides it; applySelection is called only from the sheets' save
        // buttons.
        AppModalBottomSheet(
            onDismissRequest = {
                viewModel.setSelectionSheetVisible(false)
            },
            visible = show,
            sheetState = sheetState,
        ) { modifier ->
            SelectionSheetContent(
                modifier = modifier,
                isMultiSelect = isMultiSelect,
                title = dataSource,
                data = data,
                selectedData = selectedData,
                isSaveEnabled = isSaveEnabled
            )
        }
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        // The key is a constant, so the effect runs loadExtraProfile once when PopulateUi enters
        // composition and does not run again on recomposition.
        val isDataLoaded = true
        LaunchedEffect(isDataLoaded) {
            viewModel.loadExtraProfile()
        }
        ExtraInformationScreen()
    }

    /**
     * Builds three gender options in the order male, female, not specified, each keyed by its
     * CustomerSourceValue and tagged with the GENDER data source. getString needs the fragment
     * attached to a context; here it is only called while the screen composes.
     */
    private fun genderOptions(): List<ExtraProfileOption> = listOf(
        ExtraProfileOption(
            key = CustomerSourceValue.MALE.value,
            mainText = getString(R.string.male),
            dataSource = CustomerSource.GENDER.value
        ),
        ExtraProfileOption(
            key = CustomerSourceValue.FEMALE.value,
            mainText = getString(R.string.female),
            dataSource = CustomerSource.GENDER.value
        ),
        ExtraProfileOption(
            key = CustomerSourceValue.NOT_SPECIFIED.value,
            mainText = getString(R.string.not_specified),
            dataSource = CustomerSource.GENDER.value
        )
    )

    companion object {

        // Creates the fragment with no arguments; everything it shows comes from the shared view
        // model.
        fun newInstance(): ExtraProfileDetailFragment {
            return ExtraProfileDetailFragment()
        }
    }
}
