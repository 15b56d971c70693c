/*
 * Maps authentication method codes to enum values; fromCode matches case-sensitively and returns
 * Unknown for null or unmatched input.
 */
package app.dca.model

enum class AuthMethod(val code: String) {
    OTP("otp"),
    PASSWORD("password"),
    Unknown("Unknown");

    companion object {
        fun fromCode(value: String?): AuthMethod =
            values().find { it.code == value } ?: Unknown
    }
}
