/*
 * Decodes an error response body into a DcaError, picking the Moshi target type from the status
 * code; unknown codes fall back to plain ApiError.
 */
package app.account3

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONObject
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object PlaceOrderErrorParser {
  fun parseError(
    code: Int,
    errorBody: String,
  ): DcaError.ApiError {
    val tClass =
      when (code) {
        302 -> DcaError.PlaceOrderApiError::class.java
        // 422 decodes as ApiDataHolderError with a ProductAvailabiltyError payload.
        422 -> Types.newParameterizedTypeWithOwner(
          DcaError::class.java,
          DcaError.ApiDataHolderError::class.java,
          ProductAvailabiltyError::class.java,
        )
        424 -> DcaError.DeliveryError::class.java
        else -> DcaError.ApiError::class.java
      }
    // A body that isn't a JSON object makes JSONObject throw.
    return Moshi.Builder()
      .add(KotlinJsonAdapterFactory())
      .build()
      .adapter<DcaError.ApiError>(tClass)
      .fromJson(JSONObject(errorBody).toString())
      ?: DcaError.MoshiParseError()
  }
}
