/*
 * Koin module that builds ThreeDSecureViewModel from the CartService resolved by get().
 */
package checkout.threeds

import app.account.api.CartService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val checkoutModule = module {
    viewModel { createViewModel(get()) }
}

private fun createViewModel(checkoutManager: CartService) = ThreeDSecureViewModel(checkoutManager)
