/*
 * Derives display values from ProfileDetailUiState. isProfilePageEditable is true only when every
 * listed user field is non-empty and consentLoyalty is true. The other properties join a list
 * attribute with ", " and return null when the user or the list is missing.
 */
package app.profile3

val ProfileDetailUiState.isProfilePageEditable: Boolean get() {
    // Because of the safe calls, a null user makes this first check fail, so the result is false.
    if (user?.gender.isNullOrEmpty()) return false
    if (user?.birthday.isNullOrEmpty()) return false
    if (user?.comoCustomAttributes?.preferredChannels.isNullOrEmpty()) return false
    if (user?.comoCustomAttributes?.favoriteCuisines.isNullOrEmpty()) return false
    if (user?.comoCustomAttributes?.allergens.isNullOrEmpty()) return false
    if (user?.comoCustomAttributes?.nationality.isNullOrEmpty()) return false
    // consentLoyalty being null counts the same as false.
    if (user?.consentLoyalty != true) return false
    return true
}

val ProfileDetailUiState.allergens: String?
    get() {
        // For example, ["Nuts", "Milk"] gives "Nuts, Milk", while an empty list gives "" rather
        // than null.
        return user?.comoCustomAttributes?.allergens?.joinToString(separator = ", ") {
            it
        }
    }

val ProfileDetailUiState.favoriteCuisines: String?
    get() {
        return user?.comoCustomAttributes?.favoriteCuisines?.joinToString(separator = ", ") {
            it
        }
    }

val ProfileDetailUiState.preferredChannels: String?
    get() {
        return user?.comoCustomAttributes?.preferredChannels?.joinToString(separator = ", ") {
            it
        }
    }
