/*
 * Holds a list of values and hands them out by type, either in list order through a moving index
 * or by first match anywhere in the list.
 */
package parameter

import kotlin.reflect.KClass

open class ParametersHolder(
    _values: MutableList<Any?> = ArrayList(),
    private val useIndexedValues: Boolean? = null
) {

    val values: MutableList<Any?> = _values

    private var index = 0

    /**
     * With useIndexedValues null, the value at the index is tried first and the whole list is
     * searched as a fallback. For example, with values ["a", 5], get(Int::class) finds no Int at
     * index 0, so findFirst returns 5 and the index stays 0.
     */
    open fun <T> get(clazz: KClass<*>): T? {
        return if (values.isEmpty()) null else when (useIndexedValues) {
            null -> findIndexed<T>(clazz) ?: findFirst<T>(clazz)
            true -> findIndexed<T>(clazz)
            false -> findFirst<T>(clazz)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> findFirst(clazz: KClass<*>): T? {
        return values.firstOrNull {
            clazz.isInstance(it)
        } as T?
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> findIndexed(clazz: KClass<*>): T? {
        return values[index]?.let { if (clazz.isInstance(it)) it else null }
            ?.also { moveNext() } as T?
    }

    /**
     * Move to next value if any
     */
    fun moveNext() {
        // The index stops at the last element, so further indexed gets keep reading that element.
        if (index < values.lastIndex) {
            index++
        }
    }

    /**
     * Get parameters as string
     */
    override fun toString(): String {
        return "DefinitionParameters" + values.toList()
    }

}
