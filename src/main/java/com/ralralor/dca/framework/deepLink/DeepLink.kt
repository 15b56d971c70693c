/*
 * Parsed deep link: store view, type and string data, all nullable.
 */
package com.ralralor.dca.framework.deepLink

data class DeepLink(
    val storeView: String?,
    val type: String?,
    val data: Map<String, String>?
)
