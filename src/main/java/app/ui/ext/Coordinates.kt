package app.ui.ext

/** A latitude or longitude of exactly 0, which the app uses for "no location set". */
fun Double.isZeroCoordinate(): Boolean = this == 0.0
