/*
 * Checks the quantity picker's stepper through its binding: image1 is the first add button, image2
 * raises the count, image3 lowers it, and caption shows the count. The first test follows the
 * quantity from 0 up and back to 0, together with the change listener's reports. The second checks
 * how maxPermitted, minRequired and the set...Enabled calls decide whether the buttons are
 * enabled. The picker is a field, so each test gets a fresh one.
 */
package com.ralralor.dca.uipack.components.picker

import android.view.View
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DcaQuantityPickerTest {
    private val picker =
        DcaQuantityPicker(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())

    @Test
    fun addExpandsTheStepperAndDecreasingToZeroCollapsesIt() {
        val changes = mutableListOf<Int>()
        picker.onQuantityChangeListener = { changes += it }
        assertEquals(View.VISIBLE, picker.binding.image1.visibility)

        picker.binding.image1.performClick()
        picker.binding.image2.performClick()
        assertEquals("2", picker.binding.caption.text.toString())
        assertEquals(View.GONE, picker.binding.image1.visibility)
        assertEquals(View.VISIBLE, picker.binding.image3.visibility)

        picker.binding.image3.performClick()
        picker.binding.image3.performClick()
        picker.decrease()
        // The reports follow the clicks: add gives 1, plus gives 2, minus gives 1, minus gives 0.
        // decrease() at 0 adds no fifth report.
        assertEquals(listOf(1, 2, 1, 0), changes)
        assertEquals(View.VISIBLE, picker.binding.image1.visibility)
        // At 0 the add button shows again and the caption is hidden.
        assertEquals(View.GONE, picker.binding.caption.visibility)

        // A negative quantity is clamped to 0.
        picker.quantity = -1
        assertEquals(0, picker.quantity)
    }

    @Test
    fun limitsDisableTheButtons() {
        // At quantity 3 with maxPermitted 3 the plus is disabled; at 2 it is enabled again.
        picker.maxPermitted = 3
        picker.quantity = 3
        assertFalse(picker.binding.image2.isEnabled)
        picker.quantity = 2
        assertTrue(picker.binding.image2.isEnabled)
        // setIncreaseButtonEnabled(false) disables the plus even below the maximum, and it stays
        // disabled with maxPermitted 0.
        picker.setIncreaseButtonEnabled(false)
        assertFalse(picker.binding.image2.isEnabled)
        picker.maxPermitted = 0
        picker.setIncreaseButtonEnabled(false)
        assertFalse(picker.binding.image2.isEnabled)

        // With minRequired 2, a request to enable the minus is refused at quantity 2 and granted
        // at 3.
        picker.minRequired = 2
        picker.setDecreaseButtonEnabled(true)
        assertFalse(picker.binding.image3.isEnabled)
        picker.quantity = 3
        picker.setDecreaseButtonEnabled(true)
        assertTrue(picker.binding.image3.isEnabled)
    }
}
