/*
 * Declares a private class name and one private path, and no functions.
 */
package com.ralralor.dca.sdk.navigation.feature

object Filter {
    private val activityClassName: String = "com.ralralor.dca.sdk.feature.product.filter.FilterActivity"
    private val paths: Array<String> = arrayOf("filter")
}
