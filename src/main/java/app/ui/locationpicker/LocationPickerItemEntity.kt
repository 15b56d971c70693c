/*
 * Holds the display data for one entry in the location picker list.
 */
package app.ui.locationpicker

/**
 * Flags and `negativeIcon` default to false or null, so callers only set them when needed.
 */
data class LocationPickerItemEntity(
    val id: String?,
    val icon: Int?,
    val negativeIcon: Int? = null,
    val isValid: Boolean = false,
    val title: String,
    val distance: String?,
    val branchOpenTimes: String?,
    val workingHoursStatus: WorkingHoursStatus,
    val address: String,
    val isWarningDistanceMessageVisible: Boolean = false,
    val selected: Boolean = false
)
