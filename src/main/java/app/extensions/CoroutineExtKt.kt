/*
 * Starts a coroutine in the receiver scope and runs the block on the Default or IO dispatcher,
 * passing it the switched scope; the resulting Job is not returned.
 */
package app.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun CoroutineScope.launchDefault(codeBlock: suspend (CoroutineScope) -> Unit) {
    launch {
        withContext(Dispatchers.Default) {
            codeBlock(this)
        }
    }
}

fun CoroutineScope.launchIo(codeBlock: suspend (CoroutineScope) -> Unit) {
    launch {
        withContext(Dispatchers.IO) {
            codeBlock(this)
        }
    }
}
