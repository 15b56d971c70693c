/*
 * Carries a loading flag and coupon items, defaulting to not loading and an empty, non-null list.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.vertical.applicableCoupon.DcaApplicableCouponList

data class ApplicableCouponsEntity(
    val isLoading: Boolean = false,
    val applicableCoupons: List<DcaApplicableCouponList.CouponItem>? = emptyList()
): BaseEntity()
