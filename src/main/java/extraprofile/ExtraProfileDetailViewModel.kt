/*
 * Keeps the state of the extra-profile edit screen in one StateFlow and changes it only through
 * copy-based updates. loadExtraProfile fills the option list from the account API. openSelection
 * then fills a bottom sheet with one option type's labels and the labels already chosen, and
 * onSelectionChanged or selectOption edits that chosen list. applySelection turns chosen titles
 * back into option values, stores them as pending edits and rebuilds the display strings.
 * saveChanges merges pending edits with the current user and sends them to updateProfile, while
 * flags such as isExtraProfileFetched and isUserUpdated act as one-shot signals cleared by the
 * consume methods.
 */
package extraprofile

import app.account.api.AccountApi
import app.base2.BaseViewModel
import app.delivery.UserLoyaltyEntity
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.ExtraProfileOption
import extraprofile.model.ExtraProfileOptionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ExtraProfileDetailViewModel(
    private val accountManager: AccountApi,
    private val extraProfileOptionMapper: Mapper<ExtraProfileOption, ExtraProfileOptionEntity>,
    private val userLoyaltyEntityMapper: Mapper<User?, UserLoyaltyEntity>,
) : BaseViewModel() {

    /**
     * The user comes from Session when the object is built and again after each successful save.
     * Every other field starts at the ExtraProfileUiState defaults.
     */
    private val uiState = MutableStateFlow(ExtraProfileUiState(user = getCurrentUserLoyalty()))

    /**
     * The private helpers read state.value, so each one sees the last committed update, including
     * one made earlier in the same call.
     */
    val state: StateFlow<ExtraProfileUiState> = uiState.asStateFlow()

    /**
     * Returns the title of every option of the given type, in list order. A missing title becomes
     * an empty string, so the result has one entry per matching option.
     */
    private fun getOptionLabels(type: ExtraProfileOptionType) = state.value
        .extraProfileOptions
        .filter { it.optionType == type.key }
        .map { it.optionTitle ?: "" }

    /**
     * Matches the pending edits (updatedGender, updatedCustomComoAttributes) rather than the saved
     * user. With updatedGender "M" and gender options (M, "Male") and (F, "Female") it returns
     * ["Male"]. If updatedCustomComoAttributes is null, the channel, cuisine and allergen branches
     * return nothing.
     */
    private fun getFilteredOptionLabels(type: ExtraProfileOptionType): List<String> = with(state.value) {
        extraProfileOptions
            .filter { it.optionType == type.key }
            .let { options ->
                when (type) {
                    ExtraProfileOptionType.GENDER -> options.filter { updatedGender == it.value }
                    ExtraProfileOptionType.NATIONALITY -> options.filter { updatedCustomComoAttributes?.nationality == it.value }
                    ExtraProfileOptionType.PREFERRED_CHANNELS -> options.filter {
                        updatedCustomComoAttributes?.preferredChannels?.contains(it.value) == true
                    }
                    ExtraProfileOptionType.FAV_CUISINES -> options.filter {
                        updatedCustomComoAttributes?.favoriteCuisines?.contains(it.value) == true
                    }
                    ExtraProfileOptionType.ALLERGENS -> options.filter {
                        updatedCustomComoAttributes?.allergens?.contains(it.value) == true
                    }
                    else -> emptyList()
                }.map { it.optionTitle ?: "" }
            }
    }


    /**
     * The mapper takes a nullable User, so a missing session user still yields an entity.
     */
    private fun getCurrentUserLoyalty(): UserLoyaltyEntity = userLoyaltyEntityMapper.apply(
        Session.provideUser()
    )



    // The first entry excludes every other allergen; picking any other one drops it.
    private fun toggleAllergen(checked: Boolean, item: String, index: Int) {
        // Both branches write the trimmed list to state before calling toggleSelection. That
        // method starts again from state.value, so without the intermediate update the removal
        // would be lost.
        val currentItems = state.value.selectedExtraProfileOptions.toMutableList()
        // Index 0 is the entry that excludes the rest. Checking it keeps only entries equal to it,
        // and unchecking it is a plain toggle.
        if (index == 0) {
            if (checked) {
                currentItems.removeAll { it != item }
                uiState.update { it.copy(selectedExtraProfileOptions = currentItems) }
            }
            toggleSelection(checked, item)
        } else {
            // noAllergensItem is the first allergen title, set in setGenderOptions. It is dropped
            // from the list before any other allergen is toggled.
            val noAllergensItem = state.value.noAllergensItem
            if (currentItems.contains(noAllergensItem)) {
                currentItems.remove(noAllergensItem)
                uiState.update { it.copy(selectedExtraProfileOptions = currentItems) }
            }
            toggleSelection(checked, item)
        }
    }

    /**
     * remove drops only the first equal entry. The save button stays enabled exactly while at
     * least one entry remains.
     */
    private fun toggleSelection(checked: Boolean, item: String) {
        val current = state.value.selectedExtraProfileOptions.toMutableList()
        if (checked) current.add(item) else current.remove(item)

        uiState.update {
            it.copy(
                selectedExtraProfileOptions = current,
                isSelectionSaveButtonEnabled = current.isNotEmpty()
            )
        }
    }

    /**
     * Stored as a pending value. saveChanges prefers it over the user's saved birthday.
     */
    fun onBirthDateSelected(query: String?) {
        uiState.update { it.copy(updatedBirthDay = query) }
    }

    /**
     * Clears the error so the UI reacts to it only once.
     */
    fun onLoadError() {
        uiState.update { it.copy(error = null) }
    }

    /**
     * Resets the one-shot flag that loadExtraProfile sets on success.
     */
    fun consumeDataLoaded() {
        uiState.update { it.copy(isExtraProfileFetched = false) }
    }

    /**
     * Resets the one-shot flag that saveChanges sets on success.
     */
    fun consumeProfileUpdated() {
        uiState.update { it.copy(isUserUpdated = false) }
    }


    /**
     * isLoading is set before the request, and every outcome below clears it again.
     */
    fun loadExtraProfile() {
        launchInViewModelScopeSupervised {
            uiState.update { it.copy(isLoading = true) }

            accountManager.getExtraProfileOptions()
                .doOnSuccess { response ->
                    val options = response?.map(extraProfileOptionMapper::apply)
                    // A null response keeps the existing options and does not raise
                    // isExtraProfileFetched.
                    if (options != null) {
                        uiState.update {
                            it.copy(
                                isLoading = false,
                                extraProfileOptions = options,
                                isExtraProfileFetched = true
                            )
                        }
                    } else {
                        uiState.update { it.copy(isLoading = false) }
                    }
                }
                .doOnError { error ->
                    uiState.update { it.copy(error = error, isLoading = false) }
                }
        }
    }

    /**
     * Only allergens apply the exclusive first-entry rule. The index is the item's position in the
     * list the sheet shows.
     */
    fun onSelectionChanged(checked: Boolean, item: String, index: Int) {
        if (state.value.selectedExtraInfoType == ExtraProfileOptionType.ALLERGENS) {
            toggleAllergen(checked, item, index)
        } else {
            toggleSelection(checked, item)
        }
    }

    /**
     * Prefix match ignoring case, so with labels ["French", "Greek"] the text "gr" leaves
     * ["Greek"]. Empty text restores the full list, and nothing changes while no type is selected.
     */
    fun onActionClick(searchText: String) {
        state.value.selectedExtraInfoType?.let { type ->
            val labels = getOptionLabels(type)
            val filtered = if (searchText.isEmpty()) {
                labels
            } else {
                labels.filter {
                    it.startsWith(searchText, ignoreCase = true)
                }
            }
            uiState.update { it.copy(selectionBottomSheetItems = filtered) }
        }
    }

    /**
     * Appends to the loaded options. loadExtraProfile replaces the whole list, so calling this
     * before the load completes loses these entries. noAllergensItem is recomputed from the
     * combined list as the first allergen option's title.
     */
    fun setGenderOptions(genderOptions: List<ExtraProfileOptionEntity>) {
        val updatedList = state.value.extraProfileOptions.toMutableList()
        updatedList.addAll(genderOptions)

        uiState.update {
            it.copy(
                extraProfileOptions = updatedList,
                noAllergensItem = updatedList.find {
                    it.optionType == ExtraProfileOptionType.ALLERGENS.key
                }?.optionTitle
            )
        }
    }

    /**
     * Only toggles the date picker's visibility.
     */
    fun setBirthDatePickerVisible(loading: Boolean) {
        uiState.update {
            it.copy(
                showDatePicker = loading
            )
        }
    }

    /**
     * Only toggles the selection sheet's visibility.
     */
    fun setSelectionSheetVisible(enabled: Boolean) {
        uiState.update {
            it.copy(
                showSelectionBottomSheet = enabled
            )
        }
    }

    /**
     * Single-choice fields take the first matching label or an empty string. Multi-choice fields
     * are joined with joinToString's default ", ", so cuisines matching "Greek" and "Thai" show
     * "Greek, Thai".
     */
    fun refreshSelections() {
        uiState.update {
            it.copy(
                genderFieldValue = getFilteredOptionLabels(
                    ExtraProfileOptionType.GENDER
                ).firstOrNull().orEmpty(),
                nationalityFieldValue = getFilteredOptionLabels(
                    ExtraProfileOptionType.NATIONALITY
                ).firstOrNull().orEmpty(),
                channelsFieldValue = getFilteredOptionLabels(
                    ExtraProfileOptionType.PREFERRED_CHANNELS
                ).joinToString(),
                cuisinesFieldValue = getFilteredOptionLabels(
                    ExtraProfileOptionType.FAV_CUISINES
                ).joinToString(),
                allergensFieldValue = getFilteredOptionLabels(
                    ExtraProfileOptionType.ALLERGENS
                ).joinToString()
            )
        }
    }

    /**
     * Works on the snapshot taken here. Only options of the open type whose title is selected
     * count.
     */
    fun applySelection() = with(state.value) {
        // For example, a selection of ["Male"] with the option (value "M", title "Male") gives
        // ["M"], and the GENDER branch stores updatedGender "M". A null value becomes an empty
        // string.
        val values = extraProfileOptions
            .filter {
                it.optionType == selectedExtraInfoType?.key &&
                        it.optionTitle in selectedExtraProfileOptions
            }
            .map { it.value ?: "" }

        when (selectedExtraInfoType) {
            ExtraProfileOptionType.GENDER -> {
                uiState.update { it.copy(updatedGender = values.firstOrNull()) }
            }
            // The attribute branches use ?.copy, so when updatedCustomComoAttributes is null they
            // leave it null and the choice is not stored.
            ExtraProfileOptionType.NATIONALITY -> {
                uiState.update {
                    it.copy(
                        updatedCustomComoAttributes =
                            it.updatedCustomComoAttributes?.copy(nationality = values.firstOrNull())
                    )
                }
            }
            ExtraProfileOptionType.PREFERRED_CHANNELS -> {
                uiState.update {
                    it.copy(
                        updatedCustomComoAttributes =
                            it.updatedCustomComoAttributes?.copy(preferredChannels = values)
                    )
                }
            }
            ExtraProfileOptionType.FAV_CUISINES -> {
                uiState.update {
                    it.copy(
                        updatedCustomComoAttributes =
                            it.updatedCustomComoAttributes?.copy(favoriteCuisines = values)
                    )
                }
            }
            ExtraProfileOptionType.ALLERGENS -> {
                uiState.update {
                    it.copy(
                        updatedCustomComoAttributes =
                            it.updatedCustomComoAttributes?.copy(allergens = values)
                    )
                }
            }
            else -> Unit
        }
        // Must run after the update above. It rereads state.value, whereas the with block still
        // holds the older snapshot.
        refreshSelections()
    }

    fun openSelection(
        isMultiSelection: Boolean,
        bottomSheetLabel: String,
        extraProfileOptionType: ExtraProfileOptionType,
    ) {
        // Preselects labels that match the pending edits. Passing through a set drops repeated
        // titles, and the save button starts enabled only if something was preselected.
        val selected = getFilteredOptionLabels(
            type = extraProfileOptionType
        ).toSet()

        uiState.update {
            it.copy(
                isMultiSelectionBottomSheet = isMultiSelection,
                selectionBottomSheetLabel = bottomSheetLabel,
                selectionBottomSheetItems = getOptionLabels(extraProfileOptionType),
                selectedExtraProfileOptions = selected.toList(),
                isSelectionSaveButtonEnabled = selected.isNotEmpty(),
                selectedExtraInfoType = extraProfileOptionType

            )
        }
    }

    /**
     * Single-choice path: replaces the whole selection with one label and leaves
     * isSelectionSaveButtonEnabled unchanged.
     */
    fun selectOption(value: String) {
        uiState.update {
            it.copy(selectedExtraProfileOptions = listOf(value))
        }
    }

    fun saveChanges() {
        launchInViewModelScopeSupervised {

            // A single snapshot is used for the whole save, so updates made while the request runs
            // do not affect what is sent.
            val current = state.value
            val firstName = current.user?.firstName
            val lastName = current.user?.lastName
            val email = current.user?.email
            // Each pending edit wins over the user's saved value.
            val birthDay = current.updatedBirthDay ?: current.user?.birthday
            val gender = current.updatedGender ?: current.user?.gender
            val comoAttributes = current.updatedCustomComoAttributes ?: current.user?.comoCustomAttributes

            // First name, last name and email are required; without them a default error is shown
            // and no request is made. Passing this check also means current.user is non-null,
            // which the !! reads below depend on.
            if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty() || email.isNullOrEmpty()) {
                uiState.update { it.copy(error = errorMapper.defaultError()) }
                return@launchInViewModelScopeSupervised
            }

            uiState.update { it.copy(isLoading = true) }

            accountManager.updateProfile(
                firstName = firstName,
                lastName = lastName,
                email = email,
                carPlate = current.user!!.carPlate,
                birthday = birthDay,
                gender = gender,
                consentLoyalty = current.user!!.consentLoyalty,
                customComoCustomAttribute = comoAttributes
            )
                .doOnSuccess { user ->
                    uiState.update {
                        // user is rebuilt from Session, while the pending fields take the
                        // response's values. Later edits therefore start from what updateProfile
                        // returned.
                        it.copy(
                            isLoading = false,
                            user = getCurrentUserLoyalty(),
                            isUserUpdated = true,
                            updatedBirthDay = user?.birthday,
                            updatedGender = user?.gender,
                            updatedCustomComoAttributes = user?.comoCustomAttributes
                        )
                    }
                }
                .doOnError { error ->
                    uiState.update {
                        // Keeps the pending edits, so a retry sends the same values.
                        it.copy(error = error, isLoading = false)
                    }
                }
        }
    }
}
