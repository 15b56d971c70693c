/*
 * Maps an auth HTTP error status and body to a DcaError.ApiError subtype decoded by Moshi, falling
 * back to MoshiParseError when the adapter yields null.
 */
package app.account3

import com.ralralor.dca.core.model.DcaError
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.json.JSONObject

internal object AuthErrorParser {
    fun parse(code: Int, errorBody: String): DcaError.ApiError {
        val type =
            when (code) {
                403 -> DcaError.VerificationError::class.java
                // A 302 decodes as SocialApiError, a case AccountErrorParser has no branch for.
                302 -> DcaError.SocialApiError::class.java
                else -> DcaError.ApiError::class.java
            }

        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter<DcaError.ApiError>(type)
            .fromJson(JSONObject(errorBody).toString()) ?: DcaError.MoshiParseError()
    }
}
