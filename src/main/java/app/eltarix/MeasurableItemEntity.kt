/*
 * Describes an item with its name, color, optional image, unit and ingredients, which default to
 * an empty list.
 */
package app.eltarix

import app.checkout5.Measurability
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class MeasurableItemEntity(
    val visualType: String?,
    val name: String?,
    val nameTextColor: String?,
    val image: String? = null,
    val unitOfMeasure: UnitOfMeasureEntity?,
    val ingredients: ImmutableList<IngredientsEntity>? = persistentListOf(),
) {
    /**
     * Recomputed on each read; it is true only when Measurability.fromCode maps visualType to
     * MEASURABLE.
     */
    val isMeasurable: Boolean
        get() = Measurability.fromCode(visualType) == Measurability.MEASURABLE
}
