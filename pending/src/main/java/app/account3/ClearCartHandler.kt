/*
 * Empties the owner's cart cache, nulls its cart state, then clears cart state and local cart.
 */
package app.account3

import retrofit2.Response as f0_2

class ClearCartHandler(private val owner: CheckoutRepositoryImpl) {
  suspend operator fun invoke(response : f0_2<Unit>) {
    owner.getCartCache().clear()
    owner.getCartState().value = null
    owner.clearCartState()
    owner.clearLocalCart()
  }
}
