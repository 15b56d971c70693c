/*
 * Suspending collector that binds the applicable coupons, possibly null, into the fragment's
 * coupon list and shows the list's progress view only while the value reports isLoading.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import app.dca.api.EntitySetup
import app.delivery.ApplicableCouponsEntity

class ApplicableCouponsCollector(private val fragment: AbstractCartFragment) : suspend (ApplicableCouponsEntity?) -> Unit {

    override suspend fun invoke(value: ApplicableCouponsEntity?) {
        val couponList = fragment.binding.couponList

        // A null value does not equal true, so progress is hidden.
        couponList.progressView.dcaIsVisible = value?.isLoading == true
        EntitySetup.TagListBinder.bind(couponList, value?.applicableCoupons)
    }
}
