/*
 * Order states, each carrying a lowercase string code alongside its constant name.
 */
package com.ralralor.dca.sdk.model.account.order

enum class OrderStatus(val code: String) {
    FAILED("failed"),
    CURRENT("current"),
    WAITING("waiting"),
    DONE("done"),
}
