// Stand-in for com.google.android.libraries.places:places (not served by Maven Central): the SDK
// set-up call. Nothing is fetched here, so there is nothing to set up.
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    @JvmStatic
    fun initialize(context: Context, apiKey: String) = Unit
}
