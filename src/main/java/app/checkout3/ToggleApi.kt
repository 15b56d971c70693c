/*
 * A boolean on/off switch with a reset call.
 */
package app.checkout3

interface ToggleApi {
    fun isEnabled():Boolean
    fun setEnabled(enabled:Boolean)
    fun reset()
}
