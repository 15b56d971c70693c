/*
 * Defines three checkout mode constants, one of them NONE, as an enum.
 */
package checkout.map

enum class CheckoutMode {
    NONE,
    INITIAL_MODE,
    CHECKOUT_V2
}
