/*
 * Two button styles, each tagged with a private string code.
 */
package app.ui.button

enum class ButtonType(private val code: String) {
    PRIMARY("0"),
    STROKED("1")
}
