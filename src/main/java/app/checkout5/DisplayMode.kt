/*
 * Three display modes, title, list and grid, with no codes.
 */
package app.checkout5

enum class DisplayMode { TITLE, LIST, GRID }
