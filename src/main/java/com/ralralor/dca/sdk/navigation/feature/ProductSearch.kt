/*
 * Resolves the launch intent for the product search screen from its activity class name. No
 * deep-link route is declared here.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import app.navigation2.resolveIntent

object ProductSearch {
    val activityClassName = "com.ralralor.dca.sdk.feature.product.search.ProductSearchActivity"

    private val paths = arrayOf("search")

    fun getIntent(): Intent? = resolveIntent(activityClassName)
}
