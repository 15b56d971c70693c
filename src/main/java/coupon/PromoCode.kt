package coupon

/** The coupon code as the promo-code analytics event sends it: empty when none was attempted. */
fun String?.toPromoCode(): String = orEmpty()
