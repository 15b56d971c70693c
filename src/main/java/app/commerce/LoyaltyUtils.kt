/*
 * Subtracts the receiver amount from the session's burned loyalty points, and formats that
 * remainder with the session currency.
 */
package app.commerce

import app.ui.ext.PriceFormatter
import com.ralralor.dca.core.model.Session

fun Double?.getRemainingLoyaltyBalance(): Double {
    return Session.provideLoyaltyBurnedPoints() - PriceFormatter.parseAmount(this)
}

fun Double?.formatLoyaltyValue(): String {
    return "= " + PriceFormatter.formatAmount(getRemainingLoyaltyBalance()) + " " + Session.provideCurrency()
}
