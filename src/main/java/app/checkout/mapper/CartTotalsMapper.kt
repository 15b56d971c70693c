/*
 * Reduces a possibly null cart to the basket indicator's item count, grand total, session currency
 * and formatted points to earn, falling back to zero or empty values.
 */
package app.checkout.mapper

import app.checkout5.PriceBreakdownItem
import app.dca.model.AppBasketIndicatorEntity
import app.extensions.intOrZero
import app.ui.ext.formatPoints
import app.ui.ext.orZero
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.Cart
import app.mapper.Mapper

class CartTotalsMapper : Mapper<Cart?, AppBasketIndicatorEntity> {

    /**
     * Uses itemsQty when present, else sums item quantities with null as zero, e.g. 2, null, 3
     * give 5; a null cart gives 0.
     */
    override fun apply(input: Cart?): AppBasketIndicatorEntity = AppBasketIndicatorEntity(
        itemSize = input?.itemsQty ?: input?.items?.sumOf { item -> item.qty.intOrZero() }.intOrZero(),
        price = input?.paymentSummaries
            ?.find { it.code == PriceBreakdownItem.GrandTotal.code }
            ?.value.orZero(),
        currency = Session.provideCurrency().orEmpty(),
        loyaltyPoints = input?.pointsToBeEarned.formatPoints(),
    )

    companion object
}
