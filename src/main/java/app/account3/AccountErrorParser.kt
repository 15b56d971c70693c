/*
 * Turns an HTTP error status and its body into a DcaError.ApiError subtype, choosing the target
 * class from the status code and letting Moshi build it from the body.
 */
package app.account3

import com.ralralor.dca.core.model.DcaError
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.json.JSONObject

internal object AccountErrorParser {
    fun parse(code: Int, errorBody: String): DcaError.ApiError {
        val type =
            when (code) {
                403 -> DcaError.VerificationError::class.java
                else -> DcaError.ApiError::class.java
            }

        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter<DcaError.ApiError>(type)
            .fromJson(JSONObject(errorBody).toString()) ?: DcaError.MoshiParseError()
    }
}
