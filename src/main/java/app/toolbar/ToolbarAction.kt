/*
 * Lists two toolbar action values as plain enum constants without fields or methods.
 */
package app.toolbar

enum class ToolbarAction {
    GUEST_ACTION, NONE,
}
