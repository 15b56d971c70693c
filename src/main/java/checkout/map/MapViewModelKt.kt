/*
 * Exposes the Koin module for the map screen and a plain constructor function that the factory
 * uses to build the view model.
 */
package checkout.map

import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.account.api.AccountApi
import app.account.api.CartService
import app.mapper.Mapper
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Not created at start; MapModuleInit.Instance fills in the module's definitions.
 */
val mapModule: Module = module(false, MapModuleInit.Instance)


/**
 * Thin wrapper so the factory builds the view model through one function instead of calling the
 * constructor directly.
 */
internal fun newMapViewModel(
    accountManager: AccountApi,
    checkoutManager: CartService,
    branchMapper: Mapper<Branches, List<DcaDeliveryLocationPicker.ItemEntity>>,
): MapViewModel = MapViewModel(accountManager, checkoutManager, branchMapper)
