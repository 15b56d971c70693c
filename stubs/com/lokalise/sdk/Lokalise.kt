// Stand-in for the Lokalise Android SDK (not served by Maven Central): over-the-air translations.
// Here the app's own string resources are the translations, so there is nothing to fetch.
package com.lokalise.sdk

import android.content.Context

object Lokalise {
    @JvmStatic
    fun init(context: Context, sdkToken: String, projectId: String) = Unit

    @JvmStatic
    fun setPreRelease(preRelease: Boolean) = Unit

    @JvmStatic
    fun updateTranslations() = Unit

    @JvmStatic
    fun setLocale(language: String, country: String = "") = Unit
}
