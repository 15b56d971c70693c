package app.commerce

import app.checkout3.ErrorAwareBase
import app.network.EmptyResponse
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult

/**
 * Execute API call and return [DcaResult].
 */
suspend fun <T> ErrorAwareBase.executeApiCall(
    errorMapper: ((statusCode: Int, body: String?) -> DcaError.ApiError)? = null,
    apiCall: suspend () -> T
): DcaResult<T> {
    return try {
        // Only EmptyResponse is checked for a status; any other type is returned as Success
        // unchanged.
        val response = apiCall()
        // Responses carrying an error status code are reported as failures.
        if (response is EmptyResponse && response.statusCode >= 400) {
            DcaResult.Fail(errorFactory.fromResponse(response.statusCode, response.message, errorMapper))
        } else {
            DcaResult.Success(response)
        }
    } catch (error: Throwable) {
        // Any Throwable raised by apiCall becomes a Fail through errorFactory with the same
        // errorMapper.
        DcaResult.Fail(errorFactory.fromThrowable(error, errorMapper))
    }
}
