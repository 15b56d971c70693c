/*
 * Immutable snapshot of what the company info bottom sheet shows; every field defaults to empty or
 * null, so a blank state can exist before data arrives and be changed with copy().
 */
package companyinfo

import app.branch.AppBranchWorkingHoursEntity
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import contact.AppContactInfoEntity as ContactInfoEntity
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.uipack.components.map.DcaMapView

data class CompanyInfoBottomSheetUiState(
    val latLng: LatLng? = null,
    val companyName: String = "",
    val companyLocation: String = "",
    val timeRanges: List<AppBranchWorkingHoursEntity> = emptyList(),
    val paymentMethods: List<ChooseTypeItem> = emptyList(),
    val orderTypeItems: List<ChooseTypeItem> = emptyList(),
    val contactInfo: List<ContactInfoEntity> = emptyList(),
    val branchesForMap: List<DcaMapView.Branch> = emptyList(),
    val selectedBranch: String? = null,
)
