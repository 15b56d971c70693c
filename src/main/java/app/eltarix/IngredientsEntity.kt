/*
 * Holds one ingredient's name, value, unit and text color strings.
 */
package app.eltarix

data class IngredientsEntity(
    val name: String?,
    val value: String?,
    val nameTextColor: String?,
    val valueTextColor: String?,
    val unitOfMeasure: String?,
)
