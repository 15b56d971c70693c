package app.ui.ext

import com.ralralor.dca.uipack.components.text.DcaBadgeView

/**
 * Draws the badge in the default (primary) style with its current colours.
 */
fun DcaBadgeView.applyDefaults() {
    dcaType = DcaBadgeView.BadgeType.PRIMARY
}
