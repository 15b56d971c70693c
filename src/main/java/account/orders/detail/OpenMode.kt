package account.orders.detail

/**
 * openOrder matches modes by ordinal, so keep this entry order stable.
 */
enum class OpenMode {
    DEFAULT, // Will check if user is logged in and fetches single order detail. If not, track order would be called
    CHECKOUT,
    TRACK_ORDER, // Opens track order even if the user is logged in
}
