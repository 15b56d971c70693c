/*
 * Koin wiring for the checkout address screen: the view model factory resolves the account API and
 * cart service by type and the location picker mapper by the "LocationPickerMapper" qualifier, so
 * that qualified definition must exist in the Koin graph.
 */
package app.checkout.address

import app.account.api.AccountApi
import app.account.api.CartService
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module providing the view model of the checkout address screen
 */
val module: Module = module {

    viewModel {
        createCheckoutAddressViewModel(get(), get(), get(named("LocationPickerMapper")))
    }
}

private fun createCheckoutAddressViewModel(
    accountManager: AccountApi,
    checkoutManager: CartService,
    locationPickerMapper: Mapper<Address, DcaDeliveryLocationPicker.ItemEntity>
) = CheckoutAddressViewModel(
    accountManager = accountManager,
    checkoutManager = checkoutManager,
    locationPickerMapper = locationPickerMapper
)
