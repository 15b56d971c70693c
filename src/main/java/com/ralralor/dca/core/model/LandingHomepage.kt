/*
 * Turns a stored homepage string into an enum constant by exact match on its value.
 */
package com.ralralor.dca.core.model

enum class LandingHomepage(val value: String) {
    Loyalty("loyalty"),
    Ordering("ordering"),
    Unknown("unknown");

    companion object {
        /**
         * Null input, or a string matching no value (case-sensitive, e.g. "Loyalty"), falls back
         * to Unknown.
         */
        fun fromValue(value: String?): LandingHomepage {
            for (homepage in values()) {
                if (homepage.value == value) {
                    return homepage
                }
            }
            return Unknown
        }
    }
}
