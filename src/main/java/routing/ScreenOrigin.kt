package routing

/**
 * The screen an order details page is opened from; its ordinal is the page's open mode.
 */
enum class ScreenOrigin {
    DEFAULT,
    CHECKOUT
}
