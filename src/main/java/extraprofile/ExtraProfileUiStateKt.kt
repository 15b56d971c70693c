/*
 * Derives whether saving is possible from the form state.
 */
package extraprofile

/**
 * All five field texts and the birthday must be non-empty.
 */
fun ExtraProfileUiState.isSaveButtonEnabled(): Boolean {
    return genderFieldValue.isNotEmpty()
            && nationalityFieldValue.isNotEmpty()
            && channelsFieldValue.isNotEmpty()
            && cuisinesFieldValue.isNotEmpty()
            && allergensFieldValue.isNotEmpty()
            && !updatedBirthDay.isNullOrEmpty()
}
