/*
 * Checks the string-formatting extensions on nullable Doubles for totals, earnings, trimming and
 * differences.
 */
package app.ui.ext

import org.junit.Assert.assertEquals
import org.junit.Test

class PriceFormattingTest {
    @Test
    fun totalPriceIsFlooredAndMultipliedByQuantity() {
        // 9.99 × 3 = 29.97 floors to "29", so multiplying happens before flooring; flooring first
        // would give 27. Zero and null both give "".
        assertEquals("29", 9.99.formatTotalPrice(3))
        assertEquals("9", 9.99.formatTotalPrice())
        assertEquals("", 0.0.formatTotalPrice(2))
        assertEquals("", (null as Double?).formatTotalPrice(2))
    }

    @Test
    fun earningsTakeThePriceBeforeTaxTimesRateAndQuantity() {
        // At rate 1.0, 230 gives 200; rate and quantity then scale that result: 0.1 gives 20 and
        // quantity 2 gives 400.
        assertEquals("200", 230.0.formatEarnings(1.0))
        assertEquals("400", 230.0.formatEarnings(1.0, 2))
        assertEquals("20", 230.0.formatEarnings(0.1))
    }

    @Test
    fun trailingZerosAndTheBareDotAreTrimmed() {
        assertEquals("2.5", 2.5.trimTrailingZeros())
        assertEquals("3", 3.0.trimTrailingZeros())
        // Null is formatted as the text "null".
        assertEquals("null", (null as Double?).trimTrailingZeros())
    }

    @Test
    fun quantityAndPriceTexts() {
        assertEquals("2 x 4.5", 4.5.formatQuantityTimesPrice(2))
        assertEquals("4.5", 4.5.formatQuantityTimesPrice(0))
        assertEquals("", (null as Double?).formatQuantityTimesPrice(2))
        assertEquals("3.10", 3.1.formatTwoDecimals())
        assertEquals("2.5", 5.0.subtractPrices(2.5))
        // A null minuend counts as 0, so 0 − 1.0 gives "-1.0" with its decimal kept.
        assertEquals("-1.0", (null as Double?).subtractPrices(1.0))
    }
}
