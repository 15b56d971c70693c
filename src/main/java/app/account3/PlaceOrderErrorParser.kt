package app.account3

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import app.reflect.s_2
import app.reflect.v_2
import org.json.JSONObject
import ov.b_2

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
        422 -> v_2.k(
          DcaError::class.java,
          DcaError.ApiDataHolderError::class.java,
          ProductAvailabiltyError::class.java,
        )
        424 -> DcaError.DeliveryError::class.java
        else -> DcaError.ApiError::class.java
      }
    // Invalid JSON in errorBody throws, and a null parse becomes MoshiParseError.
    return s_2.b_2()
      .b(b_2())
      .c()
      .d<DcaError.ApiError>(tClass)
      .b(JSONObject(errorBody).toString())
      ?: DcaError.MoshiParseError()
  }
}
