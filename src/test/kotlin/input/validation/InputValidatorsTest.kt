/*
 * Checks the input validators against dates relative to today, so the expected results move with
 * the clock instead of being fixed. The fields take the current year, its last two digits and the
 * 1-based month from one Calendar read when the test class is built. Each test builds its
 * validator and feeds it strings just inside and just outside its rule.
 */
package input.validation

import java.util.Calendar
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputValidatorsTest {
    private val now = Calendar.getInstance()
    private val year = now.get(Calendar.YEAR)
    private val twoDigitYear = year % 100
    /**
     * Calendar.MONTH counts from 0, so one is added to match the MM text the validators read; in
     * March, month is 3.
     */
    private val month = now.get(Calendar.MONTH) + 1

    @Test
    fun cardExpiryRejectsPastMonthsAndYearsAndMonthsOutOfRange() {
        val validator = CardExpiryValidator()
        assertTrue(validator.validate("%02d/%02d".format(month, twoDigitYear)))
        // January of next year is accepted. December of last year is rejected, as is month 13 of a
        // future year.
        assertTrue(validator.validate("01/%02d".format(twoDigitYear + 1)))
        assertFalse(validator.validate("12/%02d".format(twoDigitYear - 1)))
        assertFalse(validator.validate("13/%02d".format(twoDigitYear + 1)))
        // The previous month of this year is checked only when the current month is after January,
        // since otherwise month - 1 would be 00.
        if (month > 1) assertFalse(validator.validate("%02d/%02d".format(month - 1, twoDigitYear)))
        // Without the slash the value is rejected even though its digits are valid, and null is
        // rejected as well.
        assertFalse(validator.validate("0127"))
        assertFalse(validator.validate(null))
    }

    @Test
    fun dateOfBirthNeedsDayMonthYearAndAnAgeOfThirteen() {
        val validator = DateOfBirthValidator()
        // A birth date of 1 January thirteen years ago passes. 5 November twelve years ago is
        // under thirteen and fails.
        assertTrue(validator.validate("01/01/%d".format(year - 13)))
        assertFalse(validator.validate("05/11/%d".format(year - 12)))
        // Day 32, month 13 and a one-digit day are all rejected.
        assertFalse(validator.validate("32/11/2001"))
        assertFalse(validator.validate("05/13/2001"))
        assertFalse(validator.validate("5/11/2001"))
    }

    @Test
    fun namesAreThreeOrMoreLettersWithoutSpaces() {
        val validator = NameValidator()
        assertTrue(validator.validate("Anna"))
        assertFalse(validator.validate("Al"))
        assertFalse(validator.validate("Anna Maria"))
        assertFalse(validator.validate("Ann4"))
    }

    @Test
    fun numberRules() {
        assertTrue(MonthValidator().validate("12"))
        assertFalse(MonthValidator().validate("0"))
        assertFalse(MonthValidator().validate("ab"))
        assertTrue(YearValidator().validate("%02d".format(twoDigitYear)))
        // YearValidator takes two digits and rejects last year's.
        assertFalse(YearValidator().validate("%02d".format(twoDigitYear - 1)))
        // FourDigitValidator accepts ab12 and rejects 123, so its rule is on length, not on
        // digits.
        assertTrue(FourDigitValidator().validate("ab12"))
        assertFalse(FourDigitValidator().validate("123"))
        assertTrue(MinThreeCharValidator().validate("abc"))
        assertFalse(MinThreeCharValidator().validate("ab"))
        assertTrue(RequiredFieldValidator().validate("x"))
        assertFalse(RequiredFieldValidator().validate(""))
    }

    @Test
    fun emailFormat() {
        assertTrue(FormatValidator().validate("anna@example.com"))
        assertFalse(FormatValidator().validate("anna@"))
        assertFalse(FormatValidator().validate(null))
    }
}
