package dca.error

import retrofit2.HttpException
import com.ralralor.dca.core.model.DcaError
import okhttp3.ResponseBody
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Interface for mapping errors.
 */
interface ErrorMapper {
    fun errorParser(): (Int, String) -> DcaError

    /**
     * Maps a Throwable to a DcaError.
     *
     * @param t The Throwable to be mapped.
     * @param errorParser Custom error parser (optional).
     * @return The mapped DcaError.
     */
    fun mapThrowable(
        t: Throwable,
        errorParser: ((Int, String) -> DcaError.ApiError)? = null
    ): DcaError {
        // Unknown-host and socket-timeout failures both become connection errors; anything else
        // goes to generic mapping.
        return when (t) {
            is HttpException -> mapHttpException(t, errorParser)
            is UnknownHostException -> createConnectionError()
            is SocketTimeoutException -> createConnectionError()
            else -> mapGenericThrowable(t)
        }
    }

    /**
     * Maps the error body content to a DcaError.
     *
     * @param code The HTTP status code.
     * @param errorBody The content of the error body.
     * @param errorParser Custom error parser (optional).
     * @return The mapped DcaError.
     */
    fun mapErrorBody(
        code: Int,
        errorBody: String,
        errorParser: ((Int, String) -> DcaError.ApiError)? = null
    ): DcaError {
        return try {
            // A caller-supplied parser takes priority; this mapper's own parser runs only when
            // none is passed. Any exception from either becomes UnknownError.
            errorParser?.invoke(code, errorBody) ?: this.errorParser().invoke(code, errorBody)
        } catch (e: Exception) {
            createUnknownError()
        }
    }

    /**
     * Maps an HttpException to a DcaError.
     *
     * @param e The HttpException to be mapped.
     * @param errorParser Custom error parser (optional).
     * @return The mapped DcaError.
     */
    fun mapHttpException(
        e: HttpException,
        errorParser: ((Int, String) -> DcaError.ApiError)? = null
    ): DcaError {
        return when (e.code()) {
            // A 401 always yields AuthenticationError; type and message are copied only when the
            // body parses to ApiError.
            401 -> {
                val apiError = mapResponseBody(
                    code = e.code(),
                    errorParser = errorParser,
                    errorBody = e.response()?.errorBody()
                )
                if (apiError is DcaError.ApiError) {
                    createAuthenticationError(
                        type = apiError.type,
                        message = apiError.message
                    )
                } else {
                    createAuthenticationError()
                }
            }

            // A 429 never reads the body.
            429 -> createTooManyRequestsError()
            else -> {
                val errorBody = e.response()?.errorBody()
                // Without a body, the result is UnknownError carrying the exception's message.
                if (errorBody == null) {
                    mapGenericThrowable(e)
                } else {
                    mapResponseBody(
                        code = e.code(),
                        errorBody = errorBody,
                        errorParser = errorParser
                    )
                }
            }
        }
    }

    /**
     * Coroutine cancellation uses this same exception type, so it maps to CancellationError too.
     */
    fun mapGenericThrowable(
        t: Throwable
    ): DcaError = when (t) {
        is CancellationException -> DcaError.CancellationError
        else -> DcaError.UnknownError(t.message)
    }

    fun createAuthenticationError(
        type: String? = null,
        message: String? = null
    ): DcaError {
        return DcaError.AuthenticationError(type, message)
    }

    fun createUnknownError(): DcaError = DcaError.UnknownError()

    /** The error shown when nothing more precise is known. */
    fun defaultError(): DcaError = createUnknownError()
    fun createCartLockedError(): DcaError = createInvalidParamsError(message = "Cart is locked!")

    fun createConnectionError(): DcaError = DcaError.ConnectionError()

    fun createTooManyRequestsError(): DcaError = DcaError.TooManyRequestsError()

    /**
     * A null message falls back to "Invalid params!".
     */
    fun createInvalidParamsError(
        message: String? = null
    ): DcaError =
        DcaError.BusinessError.InvalidParamsError(
            message = message ?: "Invalid params!"
        )

    fun mapResponseBody(
        code: Int,
        errorBody: ResponseBody?,
        errorParser: ((Int, String) -> DcaError.ApiError)? = null
    ): DcaError {
        // A null body gives UnknownError without calling any parser.
        if (errorBody == null) return createUnknownError()
        return mapErrorBody(code, errorBody.string(), errorParser = errorParser)
    }

}
