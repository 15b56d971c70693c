package app.extensions

/**
 * Returns a list containing first [limit] elements.
 */
fun <T> List<T>.takeFirst(limit: Int) = if (this.size > limit) this.subList(0, limit) else this
