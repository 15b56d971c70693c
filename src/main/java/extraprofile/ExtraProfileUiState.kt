/*
 * Holds the whole screen state of the extra profile form as one immutable value: the loaded user,
 * loading and error flags, date-picker and selection-sheet visibility, and the text shown for each
 * field. Changes are made by copying it with new values.
 */
package extraprofile

import app.delivery.UserLoyaltyEntity
import app.extrainfo.ExtraInfoType
import app.profile.ErrorState
import com.ralralor.dca.core.model.ComoCustomAttribute
import com.ralralor.dca.core.model.DcaError

/**
 * The updated fields take their defaults from user only at construction; copy(user = …) keeps
 * their old values, so pass them explicitly when replacing the user.
 */
data class ExtraProfileUiState(
    override val error: DcaError? = null,
    val isLoading: Boolean = false,
    val user: UserLoyaltyEntity? = null,
    val isUserUpdated: Boolean = false,
    val showDatePicker: Boolean = false,
    val updatedBirthDay: String? = user?.birthday,
    val updatedGender: String? = user?.gender,
    val updatedCustomComoAttributes: ComoCustomAttribute? = user?.comoCustomAttributes,
    val showSelectionBottomSheet: Boolean = false,
    val isMultiSelectionBottomSheet: Boolean = false,
    val selectionBottomSheetLabel: String = "",
    val selectionBottomSheetItems: List<String> = listOf(),
    val selectedExtraProfileOptions: List<String> = listOf(),
    val extraProfileOptions: List<ExtraProfileOptionEntity> = listOf(),
    val isSelectionSaveButtonEnabled : Boolean = false,
    val genderFieldValue : String = "",
    val nationalityFieldValue : String = "",
    val channelsFieldValue : String = "",
    val cuisinesFieldValue : String = "",
    val allergensFieldValue : String = "",
    val selectedExtraInfoType : ExtraInfoType? = null,
    val isExtraProfileFetched :Boolean = false,
    val noAllergensItem : String? = null,
) : ErrorState()
