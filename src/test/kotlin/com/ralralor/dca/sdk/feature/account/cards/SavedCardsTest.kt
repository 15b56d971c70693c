package com.ralralor.dca.sdk.feature.account.cards

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.StartApp
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My cards from the settings list: the customer's two saved cards, the second one made the default, the first one deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class SavedCardsTest : AccountFixture() {
    @Test
    fun aSavedCardIsMadeTheDefaultAndTheOtherDeleted() {
        val home = settings()
        tap(home, "My cards")
        val cards = next(home)
        shows(cards, "**** 4444")
        assertTrue(shown(cards, "**** 4242"))
        // Each card's radio button, in the list's order: the default one is selected
        fun radios() = StartApp.nodes(cards) { SemanticsProperties.Selected in it.config }
        fun selected() = radios().map { it.config[SemanticsProperties.Selected] }
        assertEquals(listOf(true, false), selected())

        // The card shows as the default once the backend has made it so
        radios()[1].config[SemanticsActions.OnClick].action!!()
        waitFor { (selected() == listOf(false, true)).takeIf { it } }

        // The first card's Remove, then the sheet's Delete
        tap(cards, "Remove")
        tap(cards, "Delete")
        waitFor { (!shown(cards, "**** 4242")).takeIf { it } }
        assertEquals(listOf(true), selected())
    }
}
