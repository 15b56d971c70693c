package app.effects

import android.content.Context
import android.content.ContextWrapper
import androidx.core.app.ComponentActivity

/**
 * Extension on compose possibly context, which unwraps the context to arrive at the base
 * context and attempts to see if target is [ComponentActivity], which in-turn
 * will be casted
 */
fun Context.findComponentActivity(): ComponentActivity? {
    var context = this
    // The walk stops at the first context that is not a wrapper and yields null.
    while (context is ContextWrapper) {
        // Checked before unwrapping because the activity is itself a ContextWrapper.
        if (context is ComponentActivity) return context
        context = context.baseContext
    }

    return null
}
