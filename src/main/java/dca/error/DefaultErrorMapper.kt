/*
 * Parses HTTP error bodies into API errors through a reflective Moshi adapter, ignoring the status
 * code.
 */
package dca.error

import com.ralralor.dca.core.model.DcaError
import com.squareup.moshi.Moshi
import org.json.JSONObject
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Default implementation of ErrorMapper.
 */
class DefaultErrorMapper : ErrorMapper {

    /**
     * Each call builds a new Moshi instance; JSONObject throws on non-object text, and a null
     * parse result becomes MoshiParseError.
     */
    override fun errorParser(): (Int, String) -> DcaError.ApiError = { _, errorBody ->
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        val adapter = moshi.adapter(DcaError.ApiError::class.java)

        adapter.fromJson(JSONObject(errorBody).toString())
            ?: DcaError.MoshiParseError()
    }
}
