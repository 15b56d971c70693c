/*
 * Registers the company-info view model with Koin, resolving the cart service by type and each of
 * the three mappers by its named qualifier, then building the view model through a private
 * factory.
 */
package company.info

import app.account.api.CartService
import app.delivery.OtherBranchesEntity
import app.dca.model.CompanyInfoViewEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.map.DcaMapView
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val companyInfoModule = module {
    viewModel {
        create(
            checkoutManager = get<CartService>(),
            branchCompanyInfoMapper = get<Mapper<BranchItem,CompanyInfoViewEntity>>(named("BranchCompanyInfoMapper")),
            otherBranchesEntity = get<Mapper<Branches, OtherBranchesEntity>>(named("OtherBranchesMapper")),
            branchMapMapper = get<Mapper<BranchItem,DcaMapView.Branch>>(named("MapBranchMapper")),
        )
    }
}


/**
 * Renames otherBranchesEntity and branchMapMapper onto the constructor's otherBranchesMapper and
 * mapBranchMapper.
 */
private fun create(
    checkoutManager: CartService,
    branchCompanyInfoMapper: Mapper<BranchItem,CompanyInfoViewEntity>,
    otherBranchesEntity: Mapper<Branches, OtherBranchesEntity>,
          branchMapMapper: Mapper<BranchItem,DcaMapView.Branch>
): BaseCompanyInfoViewModel = BaseCompanyInfoViewModel(
    checkoutManager = checkoutManager,
    branchCompanyInfoMapper = branchCompanyInfoMapper,
    otherBranchesMapper = otherBranchesEntity,
    mapBranchMapper = branchMapMapper
)
