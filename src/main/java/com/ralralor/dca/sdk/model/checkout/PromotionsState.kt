/*
 * Holds whether promotions are still loading, and the promotions loaded so far.
 */
package com.ralralor.dca.sdk.model.checkout

import com.ralralor.dca.sdk.model.product.PromotionExpose

/**
 * Defaults start in the loading state with an empty, non-null list.
 */
data class PromotionsState(val isLoading: Boolean = true, val promotions: List<PromotionExpose>? = emptyList())
