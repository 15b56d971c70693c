/*
 * Rebuilds the current cart with the store-credit response's payment fields, then caches it and
 * updates the owner's payment-required flag.
 */
package app.account3

import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.UseStoreCredit

class StoreCreditHandler(private val owner: CheckoutRepositoryImpl) {
  suspend operator fun invoke(response : UseStoreCredit?){
    val cart = owner.getCurrentCart()
    // Takes paymentSummaries, useStoreCredit and isPaymentRequired from the response and the
    // listed rest from the current cart; a null source leaves its fields null.
    val currentCart = Cart(
      id = cart?.id,
      couponCode = cart?.couponCode,
      customer = cart?.customer,
      billingAddress = cart?.billingAddress,
      items = cart?.items,
      currencyCode = cart?.currencyCode,
      paymentSummaries = response?.paymentSummaries,
      itemsCount = cart?.itemsCount,
      itemsQty = cart?.itemsQty,
      useStoreCredit = response?.useStoreCredit,
      isPaymentRequired = response?.isPaymentRequired,
      discountAndRewards = cart?.discountAndRewards,
      tips = cart?.tips,
      promotions = cart?.promotions,
      pointsToBeEarned = cart?.pointsToBeEarned,
      discountedSubtotal = cart?.discountedSubtotal,
    )
    owner.updateCartCache(currentCart)
    // Same flag as in the cached cart.
    owner.setPaymentRequired(response?.isPaymentRequired)
  }
}
