/*
 * Null-tolerant helpers that add elements to collections, skipping null input.
 */
package app.extensions

fun <T> MutableCollection<T>.addAllNonNull(collection: Collection<T>?) {
    collection?.let { addAll(it) }
}

fun <T> List<T>.addIfAbsent(item: T?) : List<T> {
    // Returns the same list instance when nothing is added; otherwise a new list with the item
    // appended.
    return if (item == null || contains(item)) this else this + item
}
