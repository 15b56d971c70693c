package app.ui.ext

/** Loyalty points as the cart and checkout show them: null as 0, no trailing zeros. */
fun Double?.formatPoints(): String = orZero().trimTrailingZeros()

/** A money amount with its currency, as the price summary shows it. */
fun formatAmount(amount: Double?, currency: String?): String = amount.format(currency)
