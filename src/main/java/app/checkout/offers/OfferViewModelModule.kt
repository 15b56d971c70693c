/*
 * Registers a Koin module that provides OffersViewModel by resolving a CartService and a qualified
 * mapper, then passing both through createViewModel and buildViewModel into the constructor.
 */
package app.checkout.offers

import app.account.api.CartService
import app.delivery.OffersEntity
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.mapper.Mapper

val module =
    module {
        viewModel<OffersViewModel> {
            // The qualifier string must match the mapper's registration exactly, or Koin fails to
            // resolve it when the view model is created.
            createViewModel(get(), get(named("OfferCategorizationMapper")))
        }
    }

internal fun createViewModel(
    checkoutManager: CartService,
    offerListMapper: Mapper<PromotionsState, OffersEntity>
) = buildViewModel(checkoutManager, offerListMapper)

private fun buildViewModel(
    checkoutManager: CartService,
    offerListMapper: Mapper<PromotionsState, OffersEntity>
) = OffersViewModel(
    checkoutManager,
    offerListMapper
)
