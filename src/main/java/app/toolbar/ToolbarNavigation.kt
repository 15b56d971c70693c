/*
 * Lists four toolbar navigation values as plain enum constants without fields or methods.
 */
package app.toolbar

enum class ToolbarNavigation {
    BACK, CANCEL, COUNTRY, NONE,
}
