/*
 * Fulfillment modes with their string codes; the combined mode's code differs from its name.
 */
package app.checkout5

enum class FulfillmentType(val type:String) {
    DINE_IN("DINE_IN"),
    ONLINE("ONLINE"),
    ONLINE_AND_DINE_IN("ONLINE_DINEIN")
}
