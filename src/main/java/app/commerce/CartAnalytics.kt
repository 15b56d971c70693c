package app.commerce

import analytics.ecommerce.Product
import com.ralralor.dca.sdk.model.checkout.CartItem

/** The cart item as an analytics product with the quantity that was added. */
fun CartItem.toEcommerceItem(quantity: Int): Product = cartItemToAnalytics().copy(quantity = quantity)

/** Quiet period before a quantity change goes to the cart, as the cart screen waits. */
fun debounceDelayFor(quantity: Int?): Long = 300L
