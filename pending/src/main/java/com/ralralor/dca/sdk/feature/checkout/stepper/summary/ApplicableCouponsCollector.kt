/*
 * Suspend callback that pushes each emitted coupons value into the fragment's applicable-coupon
 * list, setting its progress view and its coupon data.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import app.delivery.ApplicableCouponsEntity
import app.dca.api.EntitySetup

        internal class ApplicableCouponsCollector(
            private val fragment: AbstractStepperSummaryFragment
        ) : suspend (ApplicableCouponsEntity?) -> Unit {
            override suspend fun invoke(coupons: ApplicableCouponsEntity?) {
                fragment.binding.applicableCouponList.apply {
                    // A null coupons value or a null isLoading both count as not loading, so the
                    // progress view is hidden.
                    progressView.setDcaIsVisible(coupons?.isLoading == true)
                    EntitySetup.setBugBudMode(this, coupons?.applicableCoupons)
                }
            }
        }
