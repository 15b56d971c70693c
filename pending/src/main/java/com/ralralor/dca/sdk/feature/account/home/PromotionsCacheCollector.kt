/*
 * Passes each cached promotion list it is invoked with to the home view model unchanged.
 */
package com.ralralor.dca.sdk.feature.account.home

import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList

internal class PromotionsCacheCollector(private val fragment: BaseSingleHomeFragment) {

    suspend operator fun invoke(cached: List<DcaPromotionExposeList.PromotionItem>) {
        fragment.homeViewModel.setPromotions(cached)
    }
}
