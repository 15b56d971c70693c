/*
 * Plain holder with no Json names: user id, a branch string pair, delivery type and address.
 */
package com.ralralor.dca.sdk.model.account.order

import com.ralralor.dca.core.model.Address

data class LatestOrderInformation(
    val userId: String?,
    val branch: Pair<String, String>?,
    val deliveryType: String?,
    val location: Address?
)
