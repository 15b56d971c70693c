/*
 * Registers with Koin a view-model definition for StepperPickupPointViewModel, which needs the
 * account and cart services plus a mapper from branch codes to a list of choose-type items.
 */
package app.pickuppoint

import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointViewModel
import com.ralralor.dca.sdk.model.checkout.BranchCode
import app.account.api.AccountApi
import app.account.api.CartService
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val module = module(createdAtStart = false) {
    viewModel {
        newPickupPointStepper(
            accountManager = get(),
            checkoutManager = get(),
            deliveryTypeMapper = get(named("DeliveryTypeMapper")),
        )
    }
}

private fun newPickupPointStepper(
    accountManager: AccountApi,
    checkoutManager: CartService,
    deliveryTypeMapper: Mapper<List<BranchCode>, List<ChooseTypeItem>>,
) = StepperPickupPointViewModel(
    checkoutManager,
    accountManager,
    deliveryTypeMapper,
)
