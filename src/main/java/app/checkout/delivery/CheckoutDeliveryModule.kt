/*
 * Registers a Koin factory that builds the SDK's door-delivery stepper view model from the account
 * and cart services and from the mapper bound as "DeliveryTypeMapper". The module is internal, so
 * it is visible only within this Kotlin module.
 */
package app.checkout.delivery

import app.account.api.AccountApi
import app.account.api.CartService
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import app.mapper.Mapper
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.StepperDoorDeliveryViewModel
import com.ralralor.dca.sdk.model.checkout.BranchCode
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val deliveryModule = module {

    // A new view model is created each time one is requested.
    factory {
        createDoorDeliveryStepper(
            accountManager = get(),
            checkoutManager = get(),
            deliveryTypeMapper = get(named("DeliveryTypeMapper"))
        )
    }
}

private fun createDoorDeliveryStepper(
    accountManager: AccountApi,
    checkoutManager: CartService,
    deliveryTypeMapper: Mapper<List<BranchCode>, List<ChooseTypeItem>>
) =
    StepperDoorDeliveryViewModel(
        accountManager = accountManager,
        checkoutManager = checkoutManager,
        deliveryTypeMapper = deliveryTypeMapper
    )
