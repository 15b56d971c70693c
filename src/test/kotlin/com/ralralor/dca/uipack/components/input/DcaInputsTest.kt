/*
 * Checks the view-based input widgets on their own, each built directly on a bare
 * ComponentActivity with a null or hand-built attribute set: a default input with a
 * three-character validator, and the card number, expiry, verification code and password inputs.
 * Each test drives its widget through the edit text or binding and reads back validity, error text
 * and the value shown or returned. Only the tests that need focus or layout set the widget as the
 * activity's content. JUnit makes a new test instance for each test, so each test gets its own
 * activity.
 */
package com.ralralor.dca.uipack.components.input

import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.res.TextIds
import cardbrand.CardBrand2
import input.validation.MinThreeCharValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DcaInputsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun typingValidatesAndLeavingTheFieldShowsTheError() {
        val input = DcaDefaultInput(activity, null).apply { addValidators(MinThreeCharValidator()) }
        activity.setContentView(input)
        val validity = mutableListOf<Boolean>()
        input.addValidityListener { validity += it }

        input.textInputEditText.setText("ab")
        assertFalse(input.isValid())
        // Calls the field's focus listener directly with hasFocus false, which is how the test
        // leaves the field; the layout then carries the three-character message.
        input.textInputEditText.onFocusChangeListener.onFocusChange(input.textInputEditText, false)
        assertEquals(activity.getString(TextIds.minThreeCharMessage), input.textInputLayout.error)

        input.textInputEditText.setText("abc")
        assertTrue(input.isValid())
        // By now the listener has been called three times: false twice while the value was "ab",
        // then true for "abc".
        assertEquals(listOf(false, false, true), validity)
        assertFalse(input.textInputLayout.isErrorEnabled)

        // Clearing makes the input invalid, yet the layout's error stays turned off.
        input.clearInput()
        assertFalse(input.isValid())
        assertFalse(input.textInputLayout.isErrorEnabled)
    }

    @Test
    fun anEmptyFieldFailsOnlyWhenRequired() {
        val input = DcaDefaultInput(activity, null).apply { addValidators(MinThreeCharValidator()) }
        // With dcaRequired at its default, the empty field fails validate; with it set to false,
        // the same empty value passes.
        assertFalse(input.validate())
        input.dcaRequired = false
        assertTrue(input.validate())
    }

    @Test
    fun cardNumbersAreMaskedReadWithoutSpacesAndCheckedForBrandAndChecksum() {
        val input = DcaCardNumberInput(activity, null)
        // The 16 raw digits are shown in groups of four, while getInputValue returns them without
        // spaces; the number passes the Luhn checksum and its leading 4 gives VISA.
        input.textInputEditText.setText("4111111111111111")
        assertEquals("4111 1111 1111 1111", input.textInputEditText.text.toString())
        assertEquals("4111111111111111", input.getInputValue())
        assertTrue(input.validate())
        assertEquals(CardBrand2.VISA, input.dcaCardType)

        // Changing only the last digit to 2 moves the Luhn sum from 30 to 31, which is not a
        // multiple of 10, so validation fails.
        input.textInputEditText.setText("4111111111111112")
        assertFalse(input.validate())

        val expiry = DcaCardDueDateInput(activity, null)
        // "0730" is read as MMYY: month 7 and year 30, kept as two digits.
        expiry.textInputEditText.setText("0730")
        assertEquals(7, expiry.month)
        assertEquals(30, expiry.year)
    }

    @Test
    fun aVerificationCodeFillsOneCellPerDigitAndDeleteDropsTheLast() {
        val input = DcaVerificationCodeInput(activity, null)
        activity.setContentView(input)
        // Idling the main looper lets the widget lay out and build its cells before a value is
        // set.
        shadowOf(Looper.getMainLooper()).idle()
        input.setInputValue("12345")
        // Five digits go into a four-cell code: only the first four show, one per cell, and the
        // code counts as valid.
        assertEquals(listOf("1", "2", "3", "4"), (0 until 4).map { (input.binding.container.getChildAt(it) as TextView).text.toString() })
        assertTrue(input.isValid())

        // A delete key event on the hidden input field drops the last digit, which leaves 123 and
        // an empty fourth cell.
        input.binding.inputField.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("123", input.getInputValue().toString())
        assertEquals("", (input.binding.container.getChildAt(3) as TextView).text.toString())
        assertFalse(input.isValid())
    }

    @Test
    fun aCodeAsLongAsTheConfiguredCellCountIsValid() {
        // A cellCount attribute of 6 raises the number of cells, so a six-digit code validates.
        val input = DcaVerificationCodeInput(activity, Robolectric.buildAttributeSet().addAttribute(app.R.attr.cellCount, "6").build())
        input.setInputValue("123456")
        assertTrue(input.validate())
    }

    @Test
    fun thePasswordToggleShowsAndHidesThePassword() {
        val input = DcaPasswordInput(activity, null)
        // The field starts masked; each click on the toggle flips it, so it is plain after one
        // click and masked again after two.
        assertTrue(input.textInputEditText.transformationMethod is PasswordTransformationMethod)
        input.imageViewPasswordToggle.performClick()
        assertFalse(input.textInputEditText.transformationMethod is PasswordTransformationMethod)
        input.imageViewPasswordToggle.performClick()
        assertTrue(input.textInputEditText.transformationMethod is PasswordTransformationMethod)
    }
}
