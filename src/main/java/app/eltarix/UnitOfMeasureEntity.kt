/*
 * Display fields for a unit of measure; every field is nullable.
 */
package app.eltarix

data class UnitOfMeasureEntity(
    val image: String?,
    val name: String?,
    val textColor: String?,
    val backgroundColor: String?
)
