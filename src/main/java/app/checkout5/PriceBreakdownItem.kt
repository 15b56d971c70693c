/*
 * Price breakdown rows keyed by codes; loyalty and store-credit codes carry prefixes, so names
 * don't give codes.
 */
package app.checkout5

enum class PriceBreakdownItem(val code: String) {
    Subtotal("subtotal"),
    Discount("discount"),
    Shipping("shipping"),
    Tax("tax"),
    LoyaltyDiscount("ls_loyalty_discount"),
    LoyaltyReward("ls_loyalty_campaign_discount"),
    GrandTotal("grand_total"),
    Tips("tips"),
    StoreCredit("mp_store_credit_spent")
}
