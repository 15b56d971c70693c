/*
 * List and grid layouts with text codes; GRID's is GRID_TILES_2.
 */
package app.checkout5

enum class ListLayoutType(val text: String) {
    LIST("LIST"), GRID("GRID_TILES_2")
}
