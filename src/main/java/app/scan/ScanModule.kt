/*
 * Declares a Koin module that builds ScanViewModel, resolving the CartService by type and the
 * branch mapper by the "BranchMapper" qualifier, and exposes that module through getScanModule.
 */
package app.scan

import app.account.api.CartService
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val scanModule = module {
    viewModel {
        // The qualifier must match the name the mapper was registered under, or Koin fails to
        // resolve it when the view model is requested.
        provideScanViewModel(checkoutManager = get(), branchMapper = get(named("BranchMapper")))
    }
}

fun getScanModule(): Module {
    return scanModule
}

private fun provideScanViewModel(
    checkoutManager: CartService,
    branchMapper: Mapper<Branches, List<DcaDeliveryLocationPicker.ItemEntity>>,
): ScanViewModel {
    return ScanViewModel(
        checkoutManager = checkoutManager,
        branchMapper = branchMapper,
    )
}
