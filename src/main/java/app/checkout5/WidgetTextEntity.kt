/*
 * Holds the text content of a widget as one immutable value.
 */
package app.checkout5

data class WidgetTextEntity(val content: String = "")
