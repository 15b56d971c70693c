package app.account3

import com.ralralor.dca.core.model.DcaError
import com.squareup.moshi.Moshi as s_2
import org.json.JSONObject
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as b_2

object VerifyErrorParser2{
  fun parseError(
    code: Int,
    errorBody: String,
  ): DcaError.ApiError {
    // 401 decodes as VerifyOrderError; invalid JSON throws, and a null result becomes
    // MoshiParseError.
    return s_2.Builder()
      .add(b_2())
      .build()
      .adapter(
        (if (code == 401) DcaError.VerifyOrderError::class.java else DcaError.ApiError::class.java)
      )
      .fromJson(JSONObject(errorBody).toString())
      ?: DcaError.MoshiParseError()
  }
}
