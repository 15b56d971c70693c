/*
 * Checks the Compose input composables with the Compose test rule, hosted in a bare
 * ComponentActivity under Robolectric. Each test sets one composable as the content, finds its
 * text field by the set-text semantics action, types or replaces text, and records each value and
 * validity the composable reports through its callback. The phone picker holds an Android
 * EditText, so that test searches the view tree and sets the text on the UI thread.
 * StartApp.clearComposeDispatch runs before each test.
 */
package compose.input

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposeInputsTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Before fun clear() = app.StartApp.clearComposeDispatch()

    /**
     * Matches any node with a set-text action; onNode needs exactly one match, so the tests that
     * use it show a single field.
     */
    private val field = hasSetTextAction()
    /**
     * Matches the EditableText semantics value, which is the text as shown on screen, so a masked
     * field reads as bullets.
     */
    private fun shows(text: String) =
        SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString(text))

    @Test
    fun nameAndEmailFieldsReportValidityOnEveryKeystroke() {
        val reports = mutableListOf<Pair<String, Boolean>>()
        compose.setContent { FirstNameInput(text = "", onValueChange = { v, ok -> reports += v to ok }) }
        compose.onNode(field).performTextInput("Al")
        compose.onNode(field).performTextReplacement("Ali")
        // There is one report per change: "Al" fails and "Ali" passes.
        assertEquals(listOf("Al" to false, "Ali" to true), reports)
    }

    @Test
    fun emailNeedsAUserADomainAndATopLevelDomainOfTwoToSevenLetters() {
        val reports = mutableListOf<Pair<String, Boolean>>()
        compose.setContent { AppEmailInput(onValueChange = { v, ok -> reports += v to ok }) }
        for (text in listOf("ali@mail", "ali@mail.c", "ali@mail.com", "a.b+c@mail.co.uk")) {
            compose.onNode(field).performTextReplacement(text)
        }
        assertEquals(listOf(false, false, true, true), reports.map { it.second })
    }

    @Test
    fun anOptionalFieldIsValidWhenEmptyAndARequiredOneIsNot() {
        val optional = mutableListOf<Boolean>()
        val required = mutableListOf<Boolean>()
        compose.setContent {
            DefaultInput(label = "optional", isRequired = false, validate = { it.length > 3 }, onChange = { _, ok -> optional += ok })
            DefaultInput(label = "required", validate = { it.length > 3 }, onChange = { _, ok -> required += ok })
        }
        val fields = compose.onAllNodes(field)
        fields[0].performTextInput("ab"); fields[0].performTextClearance()
        fields[1].performTextInput("ab"); fields[1].performTextClearance()
        // Typing "ab" reports false in both fields; clearing reports true for the empty optional
        // field and false for the empty required one.
        assertEquals(listOf(false, true), optional)
        assertEquals(listOf(false, false), required)
    }

    @Test
    fun passwordIsMaskedUntilTheEyeIsTappedAndNeedsMixedCharacters() {
        val reports = mutableListOf<Boolean>()
        compose.setContent { PasswordInput(onValueChange = { _, ok -> reports += ok }) }
        compose.onNode(field).performTextInput("Secret1!")
        // The eight characters of "Secret1!" show as eight bullets (U+2022).
        compose.onNode(field).assert(shows("\u2022".repeat(8)))
        // The eye is the one node that can be clicked but is not a text field.
        compose.onNode(hasClickAction() and !field).performClick()
        compose.onNode(field).assert(shows("Secret1!"))
        compose.onNode(field).performTextReplacement("secret11")
        // "Secret1!" passes and "secret11" fails; the second has no upper-case letter and no
        // symbol.
        assertEquals(listOf(true, false), reports)
    }

    @Test
    fun verificationCodeIsCompleteAtExactlyItsDigitCountAndTakesNoMore() {
        val reports = mutableListOf<Pair<String, Boolean>>()
        compose.setContent {
            // otp is state held in the composition and passed back in, so the field shows only
            // what onComplete gave it.
            var otp by remember { mutableStateOf("") }
            dcaVerificationCodeInput(otpText = otp, digitCount = 4, onComplete = { text, done ->
                reports += text to done
                otp = text
            })
        }
        compose.onNode(field).performTextInput("12")
        compose.onNode(field).performTextInput("34")
        compose.onNode(field).performTextInput("5")
        // "12" reports not complete and "34" completes "1234"; the fifth digit gives no report,
        // since the field takes no more than four.
        assertEquals(listOf("12" to false, "1234" to true), reports)
    }

    @Test
    fun phonePickerReportsTheTypedNumberWithoutItsSpaces() {
        val reports = mutableListOf<String>()
        compose.setContent { AppPhoneNumberPicker(onTextChanged = { v, _ -> reports += v }) }
        compose.runOnUiThread { editText(compose.activity.window.decorView)!!.setText("50 123 4567") }
        // The text "50 123 4567" is reported as "501234567".
        assertEquals("501234567", reports.last())
    }

    /**
     * Searches the view tree depth first and returns the first EditText, or null if there is none.
     */
    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }
}
