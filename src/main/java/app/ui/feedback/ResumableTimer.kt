/*
 * Runs action once, delayMillis after scheduleTimer, on a java.util.Timer thread. The timer is
 * tied to a Lifecycle that it observes from construction. Pause cancels the pending run. Resume
 * reschedules the full delay when shouldRestartOnResume is true, even after the action has already
 * fired. Destroy detaches the observer and clears both the timer and action.
 */
package app.ui.feedback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.Timer
import java.util.TimerTask

class ResumableTimer(
    private val delayMillis: Long,
    private val lifecycle: Lifecycle,
    private val shouldRestartOnResume: Boolean? = true
) : LifecycleObserver {
    private var timer: Timer? = null
    var action: (() -> Unit)? = null

    init {
        lifecycle.addObserver(this)
    }

    // Reschedules only a timer that was started before.
    private fun resetTimer() {
        if (timer != null) {
            cancelTimer()
            scheduleTimer()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun cancelTimer() {
        timer?.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun restartOnResume() {
        // A null value counts as false, so no restart happens.
        if (shouldRestartOnResume == true) {
            resetTimer()
        }
    }

    fun scheduleTimer() {
        cancelTimer()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer's background thread, not the main thread. A null
                    // action makes the run a no-op.
                    action?.invoke()
                }
            }, delayMillis)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroyTimer() {
        lifecycle.removeObserver(this)
        timer?.cancel()
        action = null
        timer = null
    }
}
