package app.extensions

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult

/**
 * Runs the block only for Fail and returns the receiver, so calls chain.
 */
suspend fun <T> DcaResult<T>.doOnError(block: suspend (DcaError) -> Unit): DcaResult<T> {
    if (this is DcaResult.Fail) {
        block(e)
    }
    return this
}

/**
 * The block is invoked only for Success; other states pass through untouched.
 */
suspend fun <T> DcaResult<T>.doOnSuccess(block: suspend (T) -> Unit): DcaResult<T> {
    if (this is DcaResult.Success) {
        block(this.data as T)
    }
    return this
}

/**
 * doOnSuccess for callers that hand the result in as the first argument.
 */
suspend fun <T> checkResult(result: DcaResult<T>, block: suspend (T) -> Unit): DcaResult<T> = result.doOnSuccess(block)
