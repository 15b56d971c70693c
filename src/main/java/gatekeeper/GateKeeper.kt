/*
 * Holds one named on/off flag, keyed by its name within an app's set.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
