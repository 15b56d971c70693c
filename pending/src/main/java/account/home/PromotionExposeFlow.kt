/*
 * Exposes a flow of promotion states as a flow of promotion list items by routing each collection
 * of the source through PromotionExposeCollector.
 */
package account.home

import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList.ItemEntity as PromotionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class PromotionExposeFlow(
    private val source: Flow<PromotionsState?>,
    private val viewModel: HomeViewModel
) : Flow<List<PromotionItem>> {

    override suspend fun collect(collector: FlowCollector<List<PromotionItem>>) {
        // Each collect call collects the source again, with a new mapping collector.
        source.collect(PromotionExposeCollector<Any?>(collector, viewModel))
    }
}
