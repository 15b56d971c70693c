/*
 * Registers with Koin a view model for the account location picker. A private factory builds it
 * from two services and three mappers that are looked up by qualifier name.
 */
package app.locationpicker

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerViewModel
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.account.api.AccountApi
import app.account.api.CartService
import app.delivery.DeliveryTypePickerEntity
import app.delivery.LocationPickerPageEntity
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val module = module(createdAtStart = false) {
    viewModel {
        // Arguments are positional: the two unqualified get() calls resolve AccountApi and
        // CartService from newLocationPicker's parameter types, and the named ones fill the three
        // mapper parameters in the same order.
        newLocationPicker(
            get(),
            get(),
            get(named("LocationPickerMapper")),
            get(named("LocationPickerBranchMapper")),
            get(named("DeliveryTypesMapper")),
        )
    }
}

private fun newLocationPicker(
    accountManager: AccountApi,
    checkoutManager: CartService,
    locationPickerMapper: Mapper<Address, DcaDeliveryLocationPicker.ItemEntity>,
    locationPickerBranchMapper: Mapper<Branches, LocationPickerPageEntity>,
    deliveryTypesMapper: Mapper<List<BranchCode>, DeliveryTypePickerEntity>,
): LocationPickerViewModel {
    // DeliveryTypesMapper is the same qualifier the checkout flow module uses, so both view models
    // resolve the same named binding.
    return LocationPickerViewModel(
        accountManager,
        checkoutManager,
        locationPickerMapper,
        locationPickerBranchMapper,
        deliveryTypesMapper,
    )
}
