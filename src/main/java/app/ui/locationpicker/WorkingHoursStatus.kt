/*
 * Working-hours state of a location, with `NONE` as the fallback.
 */
package app.ui.locationpicker

enum class WorkingHoursStatus {
    CLOSED_TODAY,
    CLOSED_AT_THIS_TIME,
    NONE;

    companion object {
        fun find(type: WorkingHoursStatus) = entries.find { it == type } ?: NONE
    }
}
