/*
 * Enumerates three areas, each holding a lowercase string in area.
 */
package com.ralralor.dca.sdk.model.product

enum class SuggestedProductArea(val area:String) {
    CHECKOUT("checkout"),
    SEARCH("search"),
    CART("cart");
}
