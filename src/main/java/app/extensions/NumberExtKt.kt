package app.extensions

/**
 * Null becomes 0; longAsIntOrZero below wraps Longs outside Int range.
 */
fun Int?.intOrZero() = this ?: 0

/** Long class extension to safely unwrap Long? value as an Int or return Zero **/
fun Long?.longAsIntOrZero() = this?.toInt() ?: 0
