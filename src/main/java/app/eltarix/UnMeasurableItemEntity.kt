/*
 * Display data for one unmeasurable list item; only name is non-null.
 */
package app.eltarix

import app.dca.model.BaseEntity

data class UnMeasurableItemEntity(
    val name: String,
    val image: String?,
    val nameTextColor: String?,
    val backgroundColor: String?,
) : BaseEntity()
