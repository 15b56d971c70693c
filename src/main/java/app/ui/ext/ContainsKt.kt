package app.ui.ext

/**
 * Checks if the collection contains the specified string, ignoring case.
 *
 * @param item The string to search for
 * @return true if the collection contains the string (ignoring case), false otherwise
 */
fun Collection<String>.containsIgnoreCase(item: String): Boolean {
    if (this.isEmpty()) return false

    for (element in this) {
        // Returns on the first match ignoring case, so duplicates and mixed casing never change
        // the result.
        if (element.equals(item, ignoreCase = true)) {
            return true
        }
    }
    return false
}
