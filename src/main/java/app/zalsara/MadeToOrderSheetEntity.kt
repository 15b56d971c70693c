/*
 * Carries the durations, the tag icons (both defaulting to one drawable) and the close callback
 * that MadeToOrderSheetContent renders.
 */
package app.zalsara

import app.dca.model.BaseEntity
import app.R

data class MadeToOrderSheetEntity(
    val firstContentIcon: Int = R.drawable.ic_tag_default,
    val secondContentIcon: Int = R.drawable.ic_tag_default,
    val sameDayDuration: Int,
    val nextDayDuration: Int,
    val onCloseClick: () -> Unit
): BaseEntity()
