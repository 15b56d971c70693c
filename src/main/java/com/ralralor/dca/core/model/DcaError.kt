/*
 * Models every failure the app reports as a value of one sealed error hierarchy. Plain leaf
 * classes cover connection, rate-limit, authentication, unknown and cancellation failures.
 * BusinessError adds a required code and message. ApiError holds an optional type and message, and
 * its subclasses add endpoint-specific fields mapped from JSON keys by Moshi's @Json names. The
 * classes without data semantics compare by identity.
 */
package com.ralralor.dca.core.model

import com.squareup.moshi.Json

/**
 * Base type of the errors. It is sealed, so the set of subtypes in this hierarchy is exhaustive.
 */
sealed class DcaError {

    /**
     * Two separately created ConnectionError instances are never equal, and hashCode stays
     * consistent with that identity equality.
     */
    class ConnectionError : DcaError() {
        override fun hashCode(): Int = System.identityHashCode(this)

        override fun equals(other: Any?): Boolean = this === other
    }
    class TooManyRequestsError : DcaError() {
        override fun hashCode(): Int = System.identityHashCode(this)

        override fun equals(other: Any?): Boolean = this === other
    }

    /**
     * An authentication error with an optional [type] and [message].
     */
    class AuthenticationError(
        @Json(name = "type")
        val type: String? = null,
        @Json(name = "message")
        var message: String? = null,
    ) : DcaError() {
        /**
         * Equality is by identity even though type and message are present, so two errors with
         * identical fields still compare unequal.
         */
        override fun hashCode(): Int = System.identityHashCode(this)

        override fun equals(other: Any?): Boolean = this === other
    }

    /**
     * An unexpected failure with [message]
     */
    data class UnknownError(val message: String? = null) : DcaError()

    /**
     * An error carrying a [code] and a [message].
     */
    sealed class BusinessError : DcaError() {

        /**
         * Subclasses must supply both code and message; InvalidParamsError defaults them to 0 and
         * "Invalid Params".
         */
        abstract val code: Int

        abstract val message: String

        data class InvalidParamsError(
            override val code: Int = 0,
            override val message: String = "Invalid Params",
        ) : BusinessError()
    }

    /**
     * An API error with an optional [type] and [message].
     */
    open class ApiError(
        @Json(name = "type")
        val type: String? = null,
        @Json(name = "message")
        var message: String? = null,
    ) : DcaError()

    /**
     * The JSON "args" object is read into data of type T; the ApiError constructor gets no
     * arguments, so type and message start null.
     */
    open class ApiDataHolderError<T>(
        @Json(name = "args")
        val data: T,
    ) : ApiError()

    /**
     * errorMessage is copied into the inherited message. Data-class equality covers only
     * errorMessage, so later writes to the var message do not change equals or hashCode.
     */
    data class UnexpectedResultError(val errorMessage: String? = null) : ApiError(message = errorMessage)
    /**
     * The type is always "ParsingError", and errorMessage is passed positionally as the inherited
     * message.
     */
    data class MoshiParseError(val errorMessage: String? = null) : ApiError(
        type = "ParsingError",
        errorMessage,
    )

    data class DeliveryError(
        @Json(name = "isAllDeliverable")
        val isAllDeliverable: Boolean?,
    ) : ApiError()

    data class SocialApiError(
        @Json(name = "account_id")
        val accountId: String?,

        @Json(name = "firstname")
        val firstName: String?,

        @Json(name = "lastname")
        val lastName: String?,

        @Json(name = "email")
        val email: String?,
    ) : ApiError()

    /**
     * This is not a DcaError; it is only the payload read from the "args" key of
     * UseLoyaltyPointsError.
     */
    data class UseLoyaltyPointsArgs(
        @Json(name = "status")
        val status: Double?,
    )

    data class UseLoyaltyPointsError(
        @Json(name = "args")
        val args: UseLoyaltyPointsArgs?,
    ) : ApiError()

    data class ProductQuantityErrorRequestBody(
        @Json(name = "name")
        val name: String?,

        @Json(name = "sku")
        val sku: String?,

        @Json(name = "id")
        val id: String?,

        @Json(name = "qty")
        val qty: String?,

        @Json(name = "branch_id")
        val branchId: String?,
    )

    data class ProductQuantityError(
        @Json(name = "request_body")
        val requestBody: ProductQuantityErrorRequestBody?,
    ) : ApiError()

    data class PromotionStoreCreditErrorRequestBody(
        @Json(name = "coupon_code")
        val couponCode: String?,
    )

    data class PromotionStoreCreditError(
        @Json(name = "request_body")
        val requestBody: PromotionStoreCreditErrorRequestBody?,
    ) : ApiError()

    /**
     * ApiError does not override equals, so instances of this class compare by identity.
     */
    class VerifyOrderError : ApiError()

    data class PlaceOrderApiError(
        @Json(name = "isRegistered")
        val isRegistered: Boolean?,

        @Json(name = "success")
        val isSuccess: Boolean?,

        @Json(name = "order_id")
        val orderId: String?,

        @Json(name = "increment_id")
        val incrementId: String?,

        @Json(name = "redirect_url")
        val redirectUrl: String?,

        @Json(name = "error_message")
        val errorMessage: String?,
    ) : ApiError()

    data class VerificationArgs(
        @Json(name = "telephone")
        val phone: String?,

        @Json(name = "phone_verified")
        val phoneVerified: Boolean?,

        @Json(name = "log_id")
        val logId: String?,

        @Json(name = "otp_verification_expiry")
        val expiry: Int?,
    )

    data class VerificationError(
        @Json(name = "args")
        val args: VerificationArgs?,
    ) : ApiError()

    data class VerifyPayfortApiError(
        @Json(name = "status")
        val status: Boolean?,

        @Json(name = "3ds_url")
        val threeDsUrl: String?,
    ) : ApiError()

    /**
     * As a data object there is exactly one instance, equality is by type, and toString gives
     * "CancellationError".
     */
    data object CancellationError : DcaError()
}
