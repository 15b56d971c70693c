/*
 * Holds one grid entry: an id, an integer icon and its text.
 */
package referfriend.ui

data class SocialViaGridItemEntity(
    val id: String,
    val icon: Int,
    val text: String,
)
