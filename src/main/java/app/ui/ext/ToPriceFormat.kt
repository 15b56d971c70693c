package app.ui.ext

/**
 * The price with two decimals and its currency; a null currency is left out.
 */
fun Double?.toPriceFormat(currency: String?): String = formatPriceWithCurrency(currency.orEmpty())
