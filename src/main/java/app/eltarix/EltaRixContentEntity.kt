/*
 * Groups tab items with unmeasurable, measurable and mixed item lists; each list may be null.
 */
package app.eltarix

import app.tabs.TabItem
import kotlinx.collections.immutable.ImmutableList

data class EltaRixContentEntity(
    val tabItems: ImmutableList<TabItem>?,
    val unMeasurableList: ImmutableList<UnMeasurableItemEntity>?,
    val measurableList: ImmutableList<MeasurableItemEntity>?,
    val mixedList: ImmutableList<MeasurableItemEntity>?,
)
