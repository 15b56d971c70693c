/*
 * Holds an optional close callback that receives the instance.
 */
package koin.definition

data class Callbacks<T : Any>(
    val onClose: ((T) -> Unit)? = null
)
