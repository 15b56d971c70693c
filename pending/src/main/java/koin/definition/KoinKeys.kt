/*
 * Builds a string lookup key by joining a class-derived part and two qualifiers with colons.
 */
package koin.definition

import kotlin.reflect.KClass
import u60.a_2
import y60.a

internal object KoinKeys {
    @JvmStatic
    fun keyOf(clazz: KClass<*>, typeQualifier: a_2?, scopeQualifier: a_2): String =
        buildString {
            append(clazz.a())
            append(':')
            // A null type qualifier leaves this middle segment empty, keeping both colons.
            append(typeQualifier?.value.orEmpty())
            append(':')
            append(scopeQualifier)
        }
}
