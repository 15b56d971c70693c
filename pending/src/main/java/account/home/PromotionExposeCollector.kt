/*
 * Treats each upstream value as a nullable PromotionsState, maps its promotions through the view
 * model's promotionsMapper, and emits the mapped item list downstream.
 */
package account.home

import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList.ItemEntity as PromotionItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Promotions list mapper
 */
internal class PromotionExposeCollector<T>(
    private val collector: FlowCollector<List<PromotionItem>>,
    private val viewModel: HomeViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value gives a null state, so the mapper receives null promotions.
        val state = value as PromotionsState?
        collector.emit(viewModel.promotionsMapper.apply(state?.promotions))
    }
}
