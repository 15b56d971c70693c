package async

import kotlinx.collections.immutable.ImmutableList

/**
 * The list state that UI states carry: an immutable list of loaded items.
 */
typealias Async<T> = ImmutableList<T>
