/*
 * Checks the loyalty mappers for transactions, punch cards and tiers, using small lists of core
 * and SDK loyalty models.
 */
package app.mapper

import com.ralralor.dca.core.model.loyalty.EarnBurnTier
import com.ralralor.dca.core.model.loyalty.PunchCard
import com.ralralor.dca.sdk.model.account.transaction.TransactionResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import punchcard.PickupPointState

class LoyaltyMapperTest {
    /**
     * Only the points vary. The date is "2020-01-02T10:00:00.000Z" and the icon name is "coins".
     */
    private fun transaction(points: Double?) = TransactionResponse(
        "t1", "Order", null, "2020-01-02T10:00:00.000Z", points, null, null, null, null, "coins"
    )

    @Test
    fun transactionsShowEarnedPointsAsSuccessAndSpentOnesAsOutgoing() {
        // 50.0 points gives a non-negative row with the icon name unchanged, 50 as a whole number,
        // and the date written as day/month/year.
        val earned = TransactionMapper().apply(transaction(50.0))
        assertFalse(earned.isNegativeState)
        assertEquals("coins", earned.iconName)
        assertEquals(50, earned.loyaltyPoint)
        assertEquals("02/01/2020", earned.createdAt)

        // Negative points mark the row as outgoing, and the icon name gets the "_out" suffix.
        val spent = TransactionMapper().apply(transaction(-20.0))
        assertTrue(spent.isNegativeState)
        assertEquals("coins_out", spent.iconName)
    }

    @Test
    fun punchCardsCountPunchesAndCompleteWhenFull() {
        // Five punches out of five complete a card; two out of five leave it in progress, with
        // "2/5" as its text.
        val cards = PunchCardMapper().apply(listOf(
            PunchCard("Coffee", null, null, "p1", 5.0, 5.0),
            PunchCard("Tea", null, null, "p2", 5.0, 2.0)
        ))
        assertEquals(PickupPointState.Completed, cards[0].cardState)
        assertEquals("2/5", cards[1].addressText)
        assertEquals(PickupPointState.Progress, cards[1].cardState)
        // A null list maps to an empty list.
        assertEquals(emptyList<Any>(), PunchCardMapper().apply(null))
    }

    @Test
    fun tiersComeHighestFirstAndTheTopOneIsOpenEnded() {
        // Silver is given first and Gold second, but the result lists Gold first. The tier with no
        // upper bound reads "+500", and a bounded tier reads "0 - 499", with no decimals.
        val tiers = EarnBurnTierMapper().apply(listOf(
            EarnBurnTier(1.0, 1.0, "Silver", null, null, 0.0, 499.0, listOf("Free drink")),
            EarnBurnTier(2.0, 2.0, "Gold", null, null, 500.0, null, null)
        ))
        assertEquals(listOf("Gold", "Silver"), tiers.map { it.tierName })
        assertEquals("+500", tiers[0].tierRequiredText)
        assertEquals("0 - 499", tiers[1].tierRequiredText)
        assertEquals(listOf("Free drink"), tiers[1].benefitsList)
    }
}
