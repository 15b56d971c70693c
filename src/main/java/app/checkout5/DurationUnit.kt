/*
 * Units a duration can be expressed in, from days down to seconds.
 */
package app.checkout5

enum class DurationUnit {
    DAYS,
    HOURS,
    MINUTES,
    SECONDS
}
