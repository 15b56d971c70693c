/*
 * MaterialCardView helpers that rebuild the card's shape model with separate top and bottom corner
 * sizes, and that set its background color.
 */
package app.ui.ext

import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily

/**
 * Only the top corners are set to the rounded family; the bottom corners keep their existing
 * family and change only in size.
 */
fun MaterialCardView.setCornerSizes(topCornerSize: Float, bottomCornerSize: Float) {
    this.shapeAppearanceModel = this.shapeAppearanceModel
        .toBuilder()
        .setTopLeftCorner(CornerFamily.ROUNDED, topCornerSize)
        .setTopRightCorner(CornerFamily.ROUNDED, topCornerSize)
        .setBottomRightCornerSize(bottomCornerSize)
        .setBottomLeftCornerSize(bottomCornerSize)
        .build()
}

fun MaterialCardView.setCardColor(color: Int) {
    this.setCardBackgroundColor(color)
    this.invalidate()
}
