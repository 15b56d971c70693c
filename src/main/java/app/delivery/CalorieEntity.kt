/*
 * Pairs a calorie value with its unit, both as nullable strings.
 */
package app.delivery

data class CalorieEntity(val calorie: String?, val unitOfMeasure: String?)
