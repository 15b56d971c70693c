/*
 * Describes one tag chip: content or type code, color strings, optional icon ids with tints, and
 * an id checked for badge behavior.
 */
package app.tags

data class AppTagListEntity(
    val id: String = "",
    val content: String,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val startIcon: Int? = null,
    val startIconTintColor: Int? = null,
    val endIcon: Int? = null,
    val endIconTintColor: Int? = null,
    val isAlpha: Boolean = false,
    val mtoSameDayDuration: Double? = null,
    val mtoNextDayDuration: Double? = null
) {
    companion object
}
