/*
 * Immutable screen state for a company info view, covering location, hours, brand, payment,
 * order-type, contact, branch and map data, plus visibility flags. Every field has a default, so
 * CompanyInfoUiState() is a valid empty state and changes are made by copy.
 */
package app.company

import app.branch.AppBranchWorkingHoursEntity
import app.branchinfo.BranchInfoEntity
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import contact.AppContactInfoEntity as ContactInfoEntity
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.uipack.components.list.vertical.popularnear.DcaRestaurantList
import com.ralralor.dca.uipack.components.map.DcaMapView

/**
 * Lists default to empty rather than null, so consumers can iterate them without null checks,
 * while the single-value fields default to null.
 */
data class CompanyInfoUiState(
    val latLng: LatLng? = null,
    val companyName: String = "",
    val companyLocation: String = "",
    val timeRanges: List<AppBranchWorkingHoursEntity> = emptyList(),
    val isServedBrandsComponentVisible: Boolean = false,
    val servedBrands: List<ChooseTypeItem> = emptyList(),
    val destinationBrandItem: DcaRestaurantList.RestaurantItem? = null,
    val showBrandItemError: Boolean = false,
    val paymentMethods: List<ChooseTypeItem> = emptyList(),
    val orderTypeItems: List<ChooseTypeItem> = emptyList(),
    val contactInfo: List<ContactInfoEntity> = emptyList(),
    val otherBranches: List<BranchInfoEntity> = emptyList(),
    val branchesForMap: List<DcaMapView.Branch> = emptyList(),
    val selectedBranch: String? = null,
    val showCompanyInfoBottomSheet: Boolean = false,
    val branchId: String? = null,
)
