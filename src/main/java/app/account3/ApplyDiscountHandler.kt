/*
 * Reacts to a loyalty reward result by calling the owner's getCart.
 */
package app.account3

import com.ralralor.dca.sdk.model.checkout.LoyaltyReward

class ApplyDiscountHandler (private val owner: CheckoutRepositoryImpl) {
  suspend operator fun invoke( response: LoyaltyReward?) {
    owner.getCart()
  }
}
