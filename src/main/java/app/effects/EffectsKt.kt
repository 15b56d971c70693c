package app.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

/* Runs [block] in the composition's coroutine context, relaunching it whenever one of the keys changes */
@OptIn(InternalComposeApi::class)
@Composable
internal inline fun InternalLaunchedEffect(
    key1: Any?,
    key2: Any?,
    key3: Any?,
    key4: Any?,
    noinline block: suspend CoroutineScope.() -> Unit
) {
    // Read outside remember so the coroutine uses the composition's current coroutine context.
    val parentContext = currentComposer.applyCoroutineContext

    // A key change creates a new handler. The old one is forgotten, which cancels its job.
    remember(key1, key2, key3, key4) {
        LaunchedEffectHandler(
            parentCoroutineContext = parentContext,
            task = block
        )
    }
}
