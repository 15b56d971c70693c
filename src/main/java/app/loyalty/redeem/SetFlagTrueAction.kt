package app.loyalty.redeem

import androidx.compose.runtime.MutableState

/**
 * Action: Set a boolean state flag to true.
 */
private class SetFlagTrueAction(private val flag: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        // Always writes true; this action never sets the flag back to false.
        flag.value = true
    }
}
