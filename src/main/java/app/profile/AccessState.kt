package app.profile

/**
 * Opening status of a branch at a given date, as returned by Date.getOpeningStatus.
 */
enum class AccessState {
    OPEN,
    CLOSED,
    CLOSED_AT_THIS_TIME
}
