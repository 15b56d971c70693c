/*
 * Pins how failures become DcaError values at three levels. DefaultErrorMapper classifies thrown
 * exceptions, and the per-call parsers choose an error type from an HTTP code and a body.
 * executeApiCall, called on an ErrorAwareBase, wraps a block's outcome in DcaResult. The http
 * helper builds a Retrofit HttpException whose error body carries the given status and text, so
 * each mapper sees what a failed Retrofit call would throw.
 */
package data

import app.account3.AccountErrorParser
import app.account3.PlaceOrderErrorParser
import app.account3.VerifyErrorParser2
import app.checkout3.ErrorAwareBase
import app.commerce.executeApiCall
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import dca.error.DefaultErrorMapper
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

/** ErrorMapper and the per-call error parsers turn failures into the DcaError the callers read. */
@RunWith(RobolectricTestRunner::class)
class ErrorMappingTest {
    private val mapper = DefaultErrorMapper()
    /**
     * An empty anonymous subclass, needed only because executeApiCall is called on an
     * ErrorAwareBase receiver.
     */
    private val repository = object : ErrorAwareBase() {}

    private fun http(code: Int, body: String) =
        HttpException(Response.error<Unit>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun throwablesMapByKind() {
        val auth = mapper.mapThrowable(http(401, """{"type":"TokenExpired","message":"Expired"}""")) as DcaError.AuthenticationError
        assertEquals("TokenExpired" to "Expired", auth.type to auth.message)
        // A 429 gives TooManyRequestsError even though its body is no JSON, so for this status the
        // code alone decides.
        assertTrue(mapper.mapThrowable(http(429, "not json")) is DcaError.TooManyRequestsError)
        val api = mapper.mapThrowable(http(400, """{"type":"Invalid","message":"Bad phone"}""")) as DcaError.ApiError
        assertEquals("Invalid" to "Bad phone", api.type to api.message)
        // A body that is no JSON object cannot be parsed.
        assertEquals(DcaError.UnknownError(), mapper.mapThrowable(http(500, "<html>")))
        // Both network failures share ConnectionError. A CancellationException maps to the
        // CancellationError object, and any other throwable keeps its message in UnknownError.
        assertTrue(mapper.mapThrowable(UnknownHostException()) is DcaError.ConnectionError)
        assertTrue(mapper.mapThrowable(SocketTimeoutException()) is DcaError.ConnectionError)
        assertEquals(DcaError.CancellationError, mapper.mapThrowable(CancellationException()))
        assertEquals(DcaError.UnknownError("boom"), mapper.mapThrowable(IllegalStateException("boom")))
    }

    @Test
    fun perCallParsersPickTheErrorType() {
        // A 403 read by AccountErrorParser yields VerificationError with args taken from the body,
        // so log_id "7" ends up in args.logId. A 400 gives a plain ApiError.
        val verification = AccountErrorParser.parse(403, """{"message":"Verify","args":{"telephone":"9715","log_id":"7"}}""")
        assertEquals("7", (verification as DcaError.VerificationError).args!!.logId)
        assertEquals(DcaError.ApiError::class.java, AccountErrorParser.parse(400, """{"message":"x"}""")::class.java)
        // A 302 from placing an order is read as PlaceOrderApiError carrying the body's
        // redirect_url. A 424 gives DeliveryError even when the body is an empty object.
        val placed = PlaceOrderErrorParser.parseError(302, """{"order_id":"12","redirect_url":"https://pay"}""")
        assertEquals("https://pay", (placed as DcaError.PlaceOrderApiError).redirectUrl)
        assertTrue(PlaceOrderErrorParser.parseError(424, "{}") is DcaError.DeliveryError)
        assertTrue(VerifyErrorParser2.parseError(401, "{}") is DcaError.VerifyOrderError)
    }

    @Test
    fun executeApiCallWrapsAnswersAndFailures() = runBlocking {
        assertEquals(DcaResult.Success(5), repository.executeApiCall { 5 })
        // A returned Response that is not successful counts as a failure, and the type "Gone" in
        // its 422 body reaches ApiError.type.
        val empty = repository.executeApiCall { Response.error<Unit>(422, """{"type":"Gone"}""".toResponseBody()) }
        assertEquals("Gone", ((empty as DcaResult.Fail).e as DcaError.ApiError).type)
        // With a parser passed in, the thrown HttpException is handed to that parser. The 403
        // therefore becomes VerificationError with logId "9".
        val parsed = repository.executeApiCall(AccountErrorParser::parse) { throw http(403, """{"args":{"log_id":"9"}}""") }
        assertEquals("9", ((parsed as DcaResult.Fail).e as DcaError.VerificationError).args!!.logId)
    }
}
