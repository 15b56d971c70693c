package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as e_2

/**
 * Non-null, so every request states whether store credit applies.
 */
data class SetStoreCreditRequest(
  @e_2(name = "useStoreCredit")
  val useStoreCredit: Boolean,
)
