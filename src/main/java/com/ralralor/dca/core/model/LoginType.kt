/*
 * Lists login providers and turns a type string into one by an exact, case-sensitive match on its
 * type.
 */
package com.ralralor.dca.core.model

enum class LoginType(val type: String) {
    JWT("jwt"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    TWITTER("twitter"),
    UNKNOWN("unknown");

    companion object {
        fun getLoginType(type: String?): LoginType {
            // Null returns UNKNOWN at once; an unmatched string such as "JWT" also reaches the
            // UNKNOWN fallback.
            if (type == null) {
                return UNKNOWN
            }

            for (loginType in values()) {
                if (loginType.type == type) {
                    return loginType
                }
            }

            return UNKNOWN
        }
    }
}
