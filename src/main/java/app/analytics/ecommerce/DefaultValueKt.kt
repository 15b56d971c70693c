package app.analytics.ecommerce

/**
 * method return correct value for logging parameters
 */
internal fun String?.orDash(): String {
    // Null and empty strings both become "-".
    if(this.isNullOrEmpty()) {
        return "-"
    }
    return this
}
