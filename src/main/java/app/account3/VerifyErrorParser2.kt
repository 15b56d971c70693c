/*
 * Decodes an error body with Moshi, as VerifyOrderError for status 401 and as plain ApiError
 * otherwise, returning MoshiParseError if decoding yields null.
 */
package app.account3

import com.ralralor.dca.core.model.DcaError
import com.squareup.moshi.Moshi
import org.json.JSONObject
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object VerifyErrorParser2{
  fun parseError(
    code: Int,
    errorBody: String,
  ): DcaError.ApiError {
    // Builds a new Moshi instance on each call.
    return Moshi.Builder()
      .add(KotlinJsonAdapterFactory())
      .build()
      .adapter(
        (if (code == 401) DcaError.VerifyOrderError::class.java else DcaError.ApiError::class.java)
      )
      .fromJson(JSONObject(errorBody).toString())
      ?: DcaError.MoshiParseError()
  }
}
