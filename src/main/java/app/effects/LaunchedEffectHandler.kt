package app.effects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import androidx.compose.runtime.RememberObserver

/**
 * Compose storable (to be attached to composition) that launches a coroutine
 * manageable by forget and abandon calls via [RememberObserver] contract
 */
internal class LaunchedEffectHandler(
    parentCoroutineContext: CoroutineContext,
    private val task: suspend CoroutineScope.() -> Unit
) : RememberObserver {
    /**
     * The scope reuses the parent context, so a Job in that context becomes the launched job's
     * parent.
     */
    private val scope = CoroutineScope(context = parentCoroutineContext)
    private var job: Job? = null

    override fun onForgotten() {
        job?.cancel()
        job = null
    }

    /**
     * Abandoned handlers were never remembered, so job is normally null here.
     */
    override fun onAbandoned() {
        job?.cancel()
        job = null
    }

    /**
     * Work starts only on remember, never at construction, so abandoned handlers never launch.
     */
    override fun onRemembered() {
        job?.cancel("Old job was still running!")
        job = scope.launch(block = task)
    }
}
