/*
 * Sets a Material card's outline to the given colour int.
 */
package extensions

import com.google.android.material.card.MaterialCardView

fun MaterialCardView.applyStrokeColor(color: Int) {
    strokeColor = color
}
