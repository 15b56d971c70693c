/*
 * Maps an HTTP status and error body to a DcaError.ApiError with Moshi, and a 403 selects
 * VerificationError as the target class.
 */
package app.account3

import com.ralralor.dca.core.model.DcaError
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * Parses the error body of an API response; a 403 response is read as a [DcaError.VerificationError].
 */
internal object ApiErrorParser : (Int, String) -> DcaError.ApiError {

    private fun parseApiError(code: Int, errorBody: String): DcaError.ApiError {
        // The body is passed through JSONObject first, so text that is not JSON throws
        // JSONException, and a null Moshi result becomes MoshiParseError.
        return Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(if (code == HttpURLConnection.HTTP_FORBIDDEN) DcaError.VerificationError::class.java
                    else DcaError.ApiError::class.java)
                .fromJson(JSONObject(errorBody).toString()) ?: DcaError.MoshiParseError()
    }

    override fun invoke(code: Int, errorBody: String) = parseApiError(code, errorBody)
}
