/*
 * Maps every PromotionsState it receives with the view model's applicableCouponsMapper and emits
 * the result downstream, suspending until the downstream collector returns.
 */
package app.checkout.cart

import app.delivery.ApplicableCouponsEntity
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import kotlinx.coroutines.flow.FlowCollector

class PromotionExposeFlowCollector<T>(
    collector: FlowCollector<ApplicableCouponsEntity>,
    viewModel: CartViewModel
) : FlowCollector<T> {

    private val collector: FlowCollector<ApplicableCouponsEntity> = collector

    private val viewModel: CartViewModel = viewModel

    override suspend fun emit(value: T) {
        // A value that is not a PromotionsState throws ClassCastException here.
        val mapped = viewModel.applicableCouponsMapper.apply(value as PromotionsState)
        collector.emit(mapped)
    }


}
