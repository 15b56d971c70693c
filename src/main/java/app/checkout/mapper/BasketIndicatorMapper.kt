/*
 * Builds the basket indicator from a cart: item count, grand total, session currency and formatted
 * points to be earned.
 */
package app.checkout.mapper

import app.checkout5.PriceBreakdownItem
import app.extensions.intOrZero
import app.ui.ext.PriceFormatter
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator
import app.mapper.Mapper

/**
 * Mapper from [Cart] to [DcaBasketIndicator.Entity].
 *
 */
class BasketIndicatorMapper : Mapper<Cart?, DcaBasketIndicator.Entity> {
    /**
     * The count uses itemsQty when it is present, otherwise the sum of item quantities with null
     * treated as zero. The total is null when no GrandTotal summary exists.
     */
    override fun apply(input: Cart?) = DcaBasketIndicator.Entity(
        input?.itemsQty ?: input?.items?.sumBy { it.qty.intOrZero() }.intOrZero(),
        input?.paymentSummaries?.find { it.code == PriceBreakdownItem.GrandTotal.code }?.value,
        Session.provideCurrency(),
        PriceFormatter.format(input?.pointsToBeEarned)
    )
}
