package com.ralralor.dca.sdk.model.request.checkout

import app.reflect.e_2

/**
 * Non-null, so every request states whether store credit applies.
 */
data class SetStoreCreditRequest(
  @e_2(name = "useStoreCredit")
  val useStoreCredit: Boolean,
)
