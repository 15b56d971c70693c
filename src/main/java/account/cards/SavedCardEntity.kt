/*
 * Holds one saved card ready for display, including whether it is the default.
 */
package account.cards

data class SavedCardEntity(
    val cardIcon: Int,
    val publicHash: String?,
    val maskedCc: String,
    val isDefault: Boolean
)
