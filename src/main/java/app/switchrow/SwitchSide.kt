/*
 * Lists the two sides, LEADING and TRAILING, where a switch can sit.
 */
package app.switchrow

enum class SwitchSide {
    LEADING,
    TRAILING
}
