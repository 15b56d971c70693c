/*
 * Shows the points card with a formatted label for non-empty points, and hides it for an empty
 * string.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import androidx.fragment.app.Fragment
import app.ui.binding2.ProductDetailBinding
import app.ui.ext.setVisibleOrGone
import app.res.TextIds

/**
 * Updates points display text.
 */
internal class PointsTextBinder(
    private val binding: ProductDetailBinding,
    private val fragment: Fragment
) : (String) -> Unit {
    override fun invoke(points: String) {
        val shouldShow = points.isNotEmpty()
        binding.materialCard.setVisibleOrGone(shouldShow)
        if (shouldShow) {
            // The text is set only when shown, so a hidden card keeps its last label.
            binding.textView.text = fragment.getString(TextIds.pointsLabel, points)
        }
    }
}
