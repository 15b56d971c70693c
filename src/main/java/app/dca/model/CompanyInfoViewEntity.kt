/*
 * Holds a company's display data: title, address line, map position, working hours, payment
 * methods, order types, brands and contact entries, with every field nullable.
 */
package app.dca.model

import com.google.android.gms.maps.model.LatLng
import app.branch.AppBranchWorkingHoursEntity
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import contact.AppContactInfoEntity as ContactInfoEntity

/**
 * Also gets the attribute Bundle from BaseEntity beside these fields.
 */
data class CompanyInfoViewEntity(
    val title: String?,
    val locationAddressLine: String?,
    val locationLatLng: LatLng?,
    val timeRanges: List<AppBranchWorkingHoursEntity>?,
    val paymentMethods: List<ChooseTypeItem>?,
    val orderTypeItems: List<ChooseTypeItem>?,
    val brandList: List<ChooseTypeItem>?,
    val contactInfo: List<ContactInfoEntity>?,
) : BaseEntity()
