package com.ralralor.dca.sdk.model

/**
 * Enum Class representing a Social Via Type.
 *
 * @property code
 */
enum class SocialViaTypes(val code: String) {

    /**
     * Facebook share.
     */
    Facebook("com.facebook.katana"),

    /**
     * Instagram share.
     */
    Instagram("com.instagram.android"),

    /**
     * Twitter share.
     */
    Twitter("com.twitter.android"),

    /**
     * Whatsapp share.
     */
    Whatsapp("com.whatsapp"),

    /**
     * SMS share.
     */
    Sms("sms"),

    /**
     * Any other type of share not mentioned in the above list.
     */
    Others("others"),

    /**
     * Unknown Social Via type.
     */
    Unknown("unknown");

    companion object {

        /**
         * Returns the enum value whose code matches the given string, or [Unknown] if none does.
         *
         * @param name - code of the enum value.
         */
        fun fromName(name: String?): SocialViaTypes {
            // A null or empty name gives Unknown without searching the entries.
            return if (name.isNullOrEmpty()) {
                Unknown
            } else {
                // Matching is exact and uses code, not the enum name: "com.facebook.katana" gives
                // Facebook, but "Facebook" gives Unknown.
                values().firstOrNull { it.code == name } ?: Unknown
            }
        }
    }
}
