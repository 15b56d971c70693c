/*
 * Decodes checkout HTTP error bodies into DcaError.ApiError subtypes, picking a class or a generic
 * holder type per status code and decoding with the Moshi instance from createMoshi.
 */
package app.account3

import app.di.ServiceModule.createMoshi
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.CartArgs
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.squareup.moshi.Types
import org.json.JSONObject

internal object CheckoutErrorParser {
    fun parse(code: Int, errorBody: String): DcaError.ApiError {
        val type =
            when (code) {
                400 -> DcaError.ProductQuantityError::class.java
                // 409 and 422 need a parameterized type, ApiDataHolderError<CartArgs> or
                // ApiDataHolderError<ProductAvailabiltyError> owned by DcaError, so Moshi knows
                // what payload to build.
                409 -> Types.newParameterizedTypeWithOwner(
                    DcaError::class.java,
                    DcaError.ApiDataHolderError::class.java,
                    CartArgs::class.java
                )
                422 -> Types.newParameterizedTypeWithOwner(
                    DcaError::class.java,
                    DcaError.ApiDataHolderError::class.java,
                    ProductAvailabiltyError::class.java
                )
                424 -> DcaError.DeliveryError::class.java
                else -> DcaError.ApiError::class.java
            }

        // JSONObject reparses the body first, so a body that is not a JSON object throws
        // JSONException before Moshi runs.
        return createMoshi().adapter<DcaError.ApiError>(type)
            .fromJson(JSONObject(errorBody).toString())
            ?: DcaError.MoshiParseError()
    }
}
