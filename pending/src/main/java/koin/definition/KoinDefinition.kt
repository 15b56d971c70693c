/*
 * Immutable pairing of a module value with a factory typed by R.
 */
package koin.definition

import q60.c_2
import di.core.a_2

data class KoinDefinition<R>(
    val module: a_2,
    val factory: c_2<R>
)
