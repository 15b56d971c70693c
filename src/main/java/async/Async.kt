package async

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/** The loaded items of a UI state: an immutable list, empty until the load delivers. */
typealias Async<T> = ImmutableList<T>

fun <T> emptyAsync(): Async<T> = persistentListOf()

fun <T> uninitialized(): Async<T> = persistentListOf()

fun <T> Iterable<T>.toAsync(): Async<T> = toImmutableList()
