/*
 * Names two layout directions, column and row, with no extra data.
 */
package app.delivery.choose

enum class Orientation {
    COLUMN,
    ROW
}
