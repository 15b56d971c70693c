// Stand-in for com.adjust.sdk:adjust-android (not served by Maven Central): an Adjust event with its
// token, parameters and revenue.
package com.adjust.sdk

class AdjustEvent(val eventToken: String) {
    var callbackParameters: Map<String, String?>? = null
    var partnerParameters: Map<String, String?>? = null
    var revenue: Double? = null
    var currency: String? = null

    fun setRevenue(revenue: Double, currency: String?) {
        this.revenue = revenue
        this.currency = currency
    }

    override fun toString(): String =
        "AdjustEvent($eventToken, callback=$callbackParameters, partner=$partnerParameters, revenue=$revenue $currency)"
}
