package com.ralralor.dca.sdk.model

/**
 * Profile fields that may be missing for a user, each with its type key.
 */
enum class MissingInformation(
    val type: String
) {
    /**
     * Each type string is the lowercase key for that profile field.
     */
    FIRST_NAME("firstname"),
    LAST_NAME("lastname"),
    EMAIL("email")
}
