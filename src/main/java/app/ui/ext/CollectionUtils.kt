package app.ui.ext

/** Checks [Collection.size] > than [size] */
fun <T> Collection<T>?.sizeGreaterThan(size: Int): Boolean {
    // A null collection is never larger than any size.
    if (this == null) {
        return false
    }

    return this.size > size
}
