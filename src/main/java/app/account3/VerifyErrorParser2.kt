package app.account3

import com.ralralor.dca.core.model.DcaError
import app.reflect.s_2
import org.json.JSONObject
import ov.b_2

object VerifyErrorParser2{
  fun parseError(
    code: Int,
    errorBody: String,
  ): DcaError.ApiError {
    // 401 decodes as VerifyOrderError; invalid JSON throws, and a null result becomes
    // MoshiParseError.
    return s_2.b_2()
      .b(b_2())
      .c()
      .c(
        (if (code == 401) DcaError.VerifyOrderError::class.java else DcaError.ApiError::class.java)
      )
      .b(JSONObject(errorBody).toString())
      ?: DcaError.MoshiParseError()
  }
}
