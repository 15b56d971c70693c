package dca.error

import com.ralralor.dca.core.model.DcaError
import app.reflect.s_2
import org.json.JSONObject
import ov.b_2

/**
 * Default implementation of ErrorMapper.
 */
class DefaultErrorMapper : ErrorMapper {

    /**
     * The status code is ignored. A null parse result becomes MoshiParseError, and a body that
     * isn't a JSON object throws.
     */
    override fun errorParser(): (Int, String) -> DcaError.ApiError = { _, errorBody ->
        val moshi = s_2.b_2()
            .b(b_2())
            .c()

        val adapter = moshi.c(DcaError.ApiError::class.java)

        adapter.b(JSONObject(errorBody).toString())
            ?: DcaError.MoshiParseError()
    }
}
