package com.lokalise.sdk

import android.content.Context

/**
 * Stands in for Lokalise's LokaliseContextWrapper (the Lokalise Android SDK is not served): the
 * context is handed back unwrapped, so strings come from the app's own resources.
 */
object LokaliseContextWrapper {
    fun wrap(context: Context): Context = context
}
