/*
 * Backs the caches with a plain in-memory map that can hold null values; put always returns true.
 */
package app.checkout3

abstract class CacheBase<KEY, VALUE> {
    private val map = mutableMapOf<KEY, VALUE?>()

    open fun get(key: KEY): VALUE? = map[key]

    open fun put(key: KEY, value: VALUE?): Boolean {
        map[key] = value
        return true
    }

    open fun remove(key: KEY) {
        map.remove(key)
    }
}
