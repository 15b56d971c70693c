/*
 * Availability states with codes that differ from names, e.g. AVAILABLE_NOW→AVAILABLE.
 */
package app.checkout5

enum class AvailabilityStatus(val code: String) {
    AVAILABLE_FOR_PRE_ORDER("AVAILABLE_FOR_PRE-ORDER"),
    AVAILABLE_NOW("AVAILABLE"),
    ERROR("ERROR")
}
