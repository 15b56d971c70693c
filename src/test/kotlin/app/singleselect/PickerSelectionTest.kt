/*
 * Tests AppSingleSelectSubmit and AppStepper through Compose semantics. The radio buttons are
 * found by role and indexed in item order. Selection is checked before and after taps, and what
 * the submit callback receives is recorded. For the stepper, the test checks which step numbers
 * are displayed, how many nodes are clickable, and which step ids taps report.
 */
package app.singleselect

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import app.stepper.AppStepper
import app.stepper.AppStepperItemEntity
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit.ItemEntity
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickerSelectionTest {
    @get:Rule
    val compose = createComposeRule()

    /** An earlier test's screen may still be ticking (a verify screen's resend countdown): its late dispatch's marks go. */
    @Before fun clear() = app.StartApp.clearComposeDispatch()

    /**
     * Matches nodes with the RadioButton role; onAllNodes returns them in item order, so index 0
     * is the first item.
     */
    private val radio = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)
    private val english = ItemEntity(id = "en", name = "English")
    /**
     * The only item created with selected = true, so it starts as the choice when no selectedItem
     * is passed.
     */
    private val arabic = ItemEntity(id = "ar", name = "Arabic", selected = true)
    private val french = ItemEntity(id = "fr", name = "French")

    @Test
    fun singleSelectStartsOnTheFlaggedItemMovesWithATapAndSubmitsTheChoice() {
        val submitted = mutableListOf<ItemEntity?>()
        compose.setContent {
            AppSingleSelectSubmit(title = "Language", items = persistentListOf(english, arabic, french), onActionClick = { submitted += it })
        }
        val radios = compose.onAllNodes(radio)
        radios[1].assertIsSelected()
        radios[0].assertIsNotSelected()
        // Submitting before any tap sends the flagged item, "ar".
        compose.onNodeWithText("Submit", ignoreCase = true).performClick()
        // Tapping an item's name moves the selection from Arabic to French.
        compose.onNodeWithText("French").performClick()
        radios[2].assertIsSelected()
        radios[1].assertIsNotSelected()
        compose.onNodeWithText("Submit", ignoreCase = true).performClick()
        // Each submit appends the current choice, so the list records "ar" first and then "fr".
        assertEquals(listOf("ar", "fr"), submitted.map { it?.id })
    }

    @Test
    fun anExplicitSelectionWinsOverTheFlaggedItem() {
        compose.setContent {
            // The explicit selectedItem wins: English is selected even though Arabic carries the
            // flag.
            AppSingleSelectSubmit(title = "Language", selectedItem = english, items = persistentListOf(english, arabic), onActionClick = {})
        }
        compose.onAllNodes(radio)[0].assertIsSelected()
        compose.onAllNodes(radio)[1].assertIsNotSelected()
    }

    @Test
    fun withNothingSelectedTheSubmitSendsNull() {
        val submitted = mutableListOf<ItemEntity?>()
        compose.setContent {
            AppSingleSelectSubmit(title = "Language", items = persistentListOf(english, french), onActionClick = { submitted += it })
        }
        compose.onNodeWithText("Submit", ignoreCase = true).performClick()
        // With no flag and no selectedItem, submit passes null, exactly once.
        assertNull(submitted.single())
    }

    @Test
    fun stepperNumbersStepsByPositionAndTakesTapsOnTitlesAndDoneIcons() {
        val tapped = mutableListOf<Int>()
        compose.setContent {
            // Steps carry ids 10, 20 and 30, but what is displayed counts them by position from 1.
            AppStepper(
                items = persistentListOf(
                    AppStepperItemEntity(id = 10, title = "Cart"),
                    AppStepperItemEntity(id = 20, title = "Address"),
                    AppStepperItemEntity(id = 30, title = "Payment")
                ),
                selectedItemId = 20,
                onStepChange = { tapped += it }
            )
        }
        // The step before the selected one shows a done icon instead of "1", while the selected
        // and later steps show "2" and "3".
        compose.onNodeWithText("1").assertDoesNotExist()
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText("3").assertExists()
        // three titles and the one done icon
        compose.onAllNodes(hasClickAction()).assertCountEquals(4)
        compose.onNodeWithText("Payment").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Cart").performSemanticsAction(SemanticsActions.OnClick)
        // Taps report the step id, not its position: Payment gives 30 and Cart gives 10.
        assertEquals(listOf(30, 10), tapped)
    }
}
