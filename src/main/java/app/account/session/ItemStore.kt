package app.account.session

/**
 * Manages a set of items, providing methods to add, remove, and retrieve items.
 *
 * @param T The type of items managed by the store.
 */
interface ItemStore<T> {

    /**
     * Retrieves all stored items.
     *
     * @return A set containing the items in the store.
     */
    fun getItems(): MutableSet<T>

    /**
     * Adds an item to the set returned by [getItems], unless the item is null.
     *
     * @param item The item to be added. If null, nothing is added.
     */
    fun addItem(item: T?) {
        // The item goes into the set returned by getItems(), so it only lands in the store if
        // implementations return their live set. Null is silently skipped.
        if (item != null) {
            getItems().add(item)
        }
    }

    /**
     * Removes an item from the store.
     *
     * @param item The item to be removed.
     */
    fun removeItem(item: T)
}
