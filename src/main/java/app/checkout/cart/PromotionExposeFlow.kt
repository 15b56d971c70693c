/*
 * Turns a Flow of PromotionsState into a Flow of ApplicableCouponsEntity. Each collect call
 * collects the source once through a PromotionExposeFlowCollector. That collector maps each state
 * with the view model's applicableCouponsMapper, so mapping happens per collection rather than
 * when this flow is built.
 */
package app.checkout.cart

import app.delivery.ApplicableCouponsEntity
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PromotionExposeFlow(
    flow: Flow<PromotionsState>,
    viewModel: CartViewModel
) : Flow<ApplicableCouponsEntity> {

    private val flow: Flow<PromotionsState> = flow
    private val viewModel: CartViewModel = viewModel

    override suspend fun collect(collector: FlowCollector<ApplicableCouponsEntity>) {
        flow.collect(PromotionExposeFlowCollector(collector, viewModel))
    }


}
