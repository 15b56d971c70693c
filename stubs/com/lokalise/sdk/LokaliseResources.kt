// Stand-in for the Lokalise Android SDK (not served by Maven Central): resources that would serve
// translated strings; here they are the context's own strings.
package com.lokalise.sdk

import android.content.Context

class LokaliseResources(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)
}
