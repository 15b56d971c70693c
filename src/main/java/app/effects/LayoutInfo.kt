/*
 * Plain holder for an element's integer offsets and size, all defaulting to zero.
 */
package app.effects

data class LayoutInfo(
    val xOffset: Int = 0,
    val yOffset: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
)
