/*
 * Maps any DcaResult to a Boolean one: Success becomes true, Fail passes through unchanged.
 */
package app.extensions

import retrofit2.Response
import com.ralralor.dca.core.model.DcaResult

fun DcaResult<*>.toBooleanResult() : DcaResult<Boolean> {
    return when (this) {
        is DcaResult.Success -> DcaResult.Success(true)
        is DcaResult.Fail -> this
        is DcaResult.Fetching -> DcaResult.Fetching()
    }
}
