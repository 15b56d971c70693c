/*
 * Resolves a nullable intent for the scan activity by its fully qualified name.
 */
package com.ralralor.dca.sdk.navigation.feature

object Scan {

    private val activityName = "com.ralralor.dca.sdk.feature.account.scan.ScanActivity"
    private val paths = arrayOf("scan")

    fun createIntent(): android.content.Intent? = app.navigation2.resolveIntent(activityName)
}
