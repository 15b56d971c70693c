/*
 * A Koin module for the company info bottom sheet. Each time the view model is requested, it
 * resolves the cart service and two branch mappers, picking the mappers by name qualifier.
 */
package companyinfo

import app.account.api.CartService
import app.dca.model.CompanyInfoViewEntity
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.uipack.components.map.DcaMapView.Branch as Branch2
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val companyInfoModule = module {
    viewModel {
        createCompanyInfoViewModel(
            checkoutManager = get(),
            branchCompanyInfoMapper = get(named("BranchCompanyInfoMapper")),
            branchMapMapper = get(named("MapBranchMapper")),
        )
    }
}

/**
 * Function to create CompanyInfoBottomSheetViewModel
 */
private fun createCompanyInfoViewModel(
    checkoutManager: CartService,
    branchCompanyInfoMapper: Mapper<BranchItem, CompanyInfoViewEntity>,
    branchMapMapper: Mapper<BranchItem, Branch2>
) = CompanyInfoBottomSheetViewModel(
    checkoutManager = checkoutManager,
    branchCompanyInfoMapper = branchCompanyInfoMapper,
    mapBranchMapper = branchMapMapper
)

/**
 * Exposes the private module so it can be added to the Koin setup.
 */
fun getCompanyInfoModule() = companyInfoModule
