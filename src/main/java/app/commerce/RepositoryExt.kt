package app.commerce

import app.checkout3.ErrorAwareBase
import retrofit2.Response
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import kotlin.coroutines.cancellation.CancellationException

/**
 * Execute API call and return [DcaResult].
 */
suspend fun <T> ErrorAwareBase.executeApiCall(
    apiErrorMapper: ((statusCode: Int, body: String) -> DcaError.ApiError)? = null,
    apiCall: suspend () -> T
): DcaResult<T> {
    return try {
        // Only Response is checked for a status; any other type is returned as Success
        // unchanged.
        val response = apiCall()
        // Responses carrying an error status code are reported as failures.
        if (response is Response<*> && response.code() >= 400) {
            DcaResult.Fail(errorFactory.mapResponseBody(response.code(), response.errorBody(), apiErrorMapper))
        } else {
            DcaResult.Success(response)
        }
    } catch (error: Throwable) {
        // Cancellation is rethrown; any other Throwable raised by apiCall becomes a Fail
        // through errorFactory with the same errorMapper.
        if (error is CancellationException) throw error
        DcaResult.Fail(errorFactory.mapThrowable(error, apiErrorMapper))
    }
}
