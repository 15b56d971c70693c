/*
 * Promotion kinds with codes; COMO's code is uppercase, unlike the others.
 */
package app.checkout5

enum class PromotionType(val code: String) {
    COUPON("coupon"),
    CATALOG("catalog"),
    BUNDLE("bundle"),
    OFFER("offer"),
    COMO("COMO")
}
