/*
 * Supplies empty bodies for three of MotionLayout's transition callbacks, so subclasses must
 * implement only onTransitionCompleted.
 */
package app.motion

import androidx.constraintlayout.motion.widget.MotionLayout

abstract class BaseTransitionListener : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
}
