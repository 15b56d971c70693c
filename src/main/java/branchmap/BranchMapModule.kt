/*
 * Registers a Koin module that builds BranchMapViewModel from a CartService and the branch mapper
 * bound under the "MapBranchMapper" qualifier.
 */
package branchmap

import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.uipack.components.map.DcaMapView
import app.account.api.CartService
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val module = module {
    // The named qualifier picks which Mapper<BranchItem, DcaMapView.Branch> is injected; without a
    // matching definition, Koin fails when the view model is created.
    viewModel { createViewModel(get(), get(named("MapBranchMapper"))) }
}

private fun createViewModel(
    checkoutManager: CartService,
    branchMapMapper: Mapper<BranchItem, DcaMapView.Branch>,
) = BranchMapViewModel(
    checkoutManager = checkoutManager,
    branchMapper = branchMapMapper,
)
