package com.ralralor.dca.core.model

enum class SupportedLanguages(var locale: String, var localeText: String) {
    AR("ar", "عربي"),
    EN("en", "English");

    companion object {
        // Maps each locale to its language so fromLocale can look up the display text
        private val map = values().associateBy(SupportedLanguages::locale)
        /**
         * The lookup is case-sensitive: fromLocale("ar") returns AR's localeText, but "AR" or an
         * unknown locale returns null. The map keys are read once, so later changes to locale are
         * not seen.
         */
        fun fromLocale(locale: String) = map[locale]?.localeText
    }
}
