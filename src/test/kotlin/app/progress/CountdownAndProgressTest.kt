/*
 * Drives TextTimer and AppLinearProgressTracker through the Compose test rule's main clock,
 * reading the timer text and the progress semantics at chosen instants. Where exact instants
 * matter, autoAdvance is turned off so that time moves only by advanceTimeBy. Leftover Compose
 * work from earlier tests is cleared before each test.
 */
package app.progress

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.ui.text2.TextTimer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountdownAndProgressTest {
    @get:Rule
    val compose = createComposeRule()

    /** An earlier test's screen may still be ticking (a verify screen's resend countdown): its late dispatch's marks go. */
    @Before fun clear() = app.StartApp.clearComposeDispatch()

    private fun progressIs(value: Float) =
        SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo(value, 0f..1f))

    @Test
    fun timerCountsDownInWholeSecondsAsMinutesColonSecondsAndThenFinishes() {
        var finished = 0
        // With auto-advance off, the countdown moves only on the advanceTimeBy calls below.
        compose.mainClock.autoAdvance = false
        compose.setContent { TextTimer(durationInMillis = 62_500, onFinished = { finished++ }) }
        // 62,500 ms shows whole seconds: 62 s reads as "1:2", with the seconds not zero-padded.
        compose.onNodeWithText("Ends in 1:2").assertExists()
        compose.mainClock.advanceTimeBy(3_500)
        // After 3,500 ms, 59,000 ms remain, which reads as "0:59".
        compose.onNodeWithText("Ends in 0:59").assertExists()
        // The next 61,000 ms pass the 59,000 remaining, so the text goes and onFinished runs
        // exactly once.
        compose.mainClock.advanceTimeBy(61_000)
        compose.onNodeWithText("Ends in", substring = true).assertDoesNotExist()
        assertEquals(1, finished)
    }

    @Test
    fun aTimerOfZeroFinishesAtOnceAndShowsNothing() {
        var finished = 0
        // A zero duration finishes without any clock advance; waitForIdle lets the composition's
        // effects run first.
        compose.setContent { TextTimer(durationInMillis = 0, onFinished = { finished++ }) }
        compose.waitForIdle()
        compose.onNodeWithText("Ends in", substring = true).assertDoesNotExist()
        assertEquals(1, finished)
    }

    @Test
    fun progressTrackerFillsTowardsTheTargetClampedToZeroToOne() {
        // A target of 1.7 settles at 1f, so the value is clamped; 2,000 ms lets the animation
        // finish.
        compose.setContent { AppLinearProgressTracker(progress = 1.7f) }
        compose.mainClock.advanceTimeBy(2_000)
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assert(progressIs(1f))
    }

    @Test
    fun progressTrackerStartsEmptyAndReachesAHalf() {
        compose.mainClock.autoAdvance = false
        compose.setContent { AppLinearProgressTracker(progress = 0.5f) }
        val bar = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
        // Before the clock moves, the bar reads 0, so it animates up from empty rather than
        // jumping to the target.
        bar.assert(progressIs(0f))
        compose.mainClock.advanceTimeBy(2_000)
        bar.assert(progressIs(0.5f))
    }
}
