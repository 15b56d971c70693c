/*
 * Plain data, not a BaseEntity: the selected brand and branch ids, brand name and a nullable
 * enabled flag, with coupon fields that default to null.
 */
package app.delivery

data class BrandStepperData(
    val selectedBrandId: String?,
    val selectedBranchId: String?,
    val selectedBrandName: String?,
    val isBrandStepperEnabled: Boolean?,
    // The coupon fields that CheckoutV2ViewModel.applyCouponData reads
    val title: String? = null,
    val description: String? = null,
    val isStoreCreditPromotion: Boolean? = null,
    val code: String? = null,
)
