/*
 * Stacks up to two switch rows in a column: an agreement row unless hideReadAndAgreeSwitch is set,
 * and an offers row only when showOffersSwitch is set. The texts and the two link strings default
 * to string resources, and linkColor goes to both rows as inactiveColor. With the agreement row
 * hidden and offers off, the column is empty.
 */
package app.switchrow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.text.HtmlCompat
import app.res.TextIds
import app.ui.ext.ContextUtils
import androidx.compose.ui.graphics.Color

@Composable
fun AppPrivacyPolicyAndReceiveOffersSwitchContent(
    modifier: Modifier = Modifier,
    switchReadAndAgreeOnCheckedChange: (Boolean) -> Unit,
    onReadAndAgreeLinkClick: ((String) -> Unit)?,
    showOffersSwitch: Boolean,
    switchOffersAndPromotionsOnCheckedChange: (Boolean) -> Unit,
    readAndAgreeText: String = stringResource(TextIds.readAndAgreeText),
    offersText : String = stringResource(TextIds.receiveOffersText),
    links: List<String> = listOf(
        stringResource(TextIds.readAndAgreeFirstLink),
        stringResource(TextIds.readAndAgreeSecondLink)
    ),
    textColor: Color = Color.Unspecified,
    linkColor: Color = ContextUtils.resolveColor(LocalContext.current),
    hideReadAndAgreeSwitch: Boolean,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Переключатель согласия с политикой конфиденциальности (текст из HTML)
        if (!hideReadAndAgreeSwitch) {
            // The agreement text is parsed as HTML and flattened with toString, so tags are
            // dropped and the row gets only plain text; for example "<b>Agree</b>" becomes
            // "Agree".
            val cleanReadAndAgreeText = HtmlCompat.fromHtml(readAndAgreeText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            // onReadAndAgreeLinkClick may be null even though linkEnabled is passed as true.
            switchRow(
                onCheckedChange = switchReadAndAgreeOnCheckedChange,
                onLinkClick = onReadAndAgreeLinkClick,
                linkEnabled = true,
                text = cleanReadAndAgreeText,
                links = links,
                textColor = textColor,
                inactiveColor = linkColor
            )
        }

        // Переключатель для предложений акций
        if (showOffersSwitch) {
            // The offers row gets no links or link handler, and its text is used as given, without
            // HTML parsing.
            switchRow(
                onCheckedChange = switchOffersAndPromotionsOnCheckedChange,
                text = offersText,
                textColor = textColor,
                inactiveColor = linkColor
            )
        }
    }
}
