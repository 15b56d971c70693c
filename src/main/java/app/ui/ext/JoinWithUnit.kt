package app.ui.ext

/** The value followed by its unit, as "120 kcal"; without a unit, the value alone. */
fun String.joinWithUnit(unit: String?): String = if (unit.isNullOrEmpty()) this else "$this $unit"
