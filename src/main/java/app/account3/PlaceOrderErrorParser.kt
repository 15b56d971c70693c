package app.account3

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.squareup.moshi.Moshi as s_2
import com.squareup.moshi.Types as v_2
import org.json.JSONObject
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as b_2

object PlaceOrderErrorParser {
  fun parseError(
    code: Int,
    errorBody: String,
  ): DcaError.ApiError {
    // 422 carries ProductAvailabiltyError data, while 302 and 424 get their own types. Other codes
    // fall back to ApiError.
    val tClass =
      when (code) {
        302 -> DcaError.PlaceOrderApiError::class.java
        422 -> v_2.newParameterizedTypeWithOwner(
          DcaError::class.java,
          DcaError.ApiDataHolderError::class.java,
          ProductAvailabiltyError::class.java,
        )
        424 -> DcaError.DeliveryError::class.java
        else -> DcaError.ApiError::class.java
      }
    // Invalid JSON in errorBody throws, and a null parse becomes MoshiParseError.
    return s_2.Builder()
      .add(b_2())
      .build()
      .adapter<DcaError.ApiError>(tClass)
      .fromJson(JSONObject(errorBody).toString())
      ?: DcaError.MoshiParseError()
  }
}
