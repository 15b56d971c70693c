/*
 * Models fetching or success (both with optional data) or failure carrying a DcaError.
 */
package com.ralralor.dca.core.model

sealed class DcaResult<out T>  {
    data class Fetching<out T>(val data: T? = null): DcaResult<T>()
    data class Success<out T>(val data: T? = null): DcaResult<T>()
    data class Fail(val e: DcaError) : DcaResult<Nothing>()
}
