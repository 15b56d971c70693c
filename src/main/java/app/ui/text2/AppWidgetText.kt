/*
 * Shows HTML-formatted text inside a padded, vertically scrolling Android text view embedded in
 * Compose. The string becomes a Spanned by renaming its list tags and then parsing it with a list
 * tag handler. Null input gives an empty spannable.
 */
package app.ui.text2

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.res.ColorIds
import app.res.Dimens
import app.ui.ext.ContextUtils
import app.ui.html.ListTagHandler
import com.ralralor.dca.uipack.components.text.DcaTextView

@Composable
fun AppWidgetText(
    modifier: Modifier = Modifier,
    text: String?,
    textColor: Int = ColorIds.textDefault
) {
    // Padding is applied outside the scroll, so the text scrolls within the padded area and the
    // padding itself stays fixed.
    val p = modifier.padding(Dimens.PaddingDp.textPadding).verticalScroll(
        rememberScrollState(0)
    )

    // Text and colour are set when the view is created and again whenever they change.
    AndroidView(
        factory = { context: Context ->
            DcaTextView(context).apply {
                setText(text.toSpanned())
                dcaTextColor = ContextUtils.colorFromRes(context, textColor)
            }
        },
        update = { view ->
            view.setText(text.toSpanned())
            view.dcaTextColor = ContextUtils.colorFromRes(view.context, textColor)
        },
        modifier = p
    )
}

/**
 * Accepts a null receiver, which yields an empty SpannableString rather than throwing.
 */
fun String?.toSpanned(): Spanned = parseHtml(this)

private fun parseHtml(html: String?): Spanned {
    // Every ul, ol and li tag, in any letter case and with any attributes, is renamed before
    // parsing so that ListTagHandler handles it. For example, <UL class="x"> becomes <unordered>
    // and </Li> becomes </listitem>.
    return html?.let {
        HtmlCompat.fromHtml(
            it
                .replace("(?i)<ul[^>]*>".toRegex(), "<unordered>")
                .replace("(?i)</ul>".toRegex(), "</unordered>")
                .replace("(?i)<ol[^>]*>".toRegex(), "<ordered>")
                .replace("(?i)</ol>".toRegex(), "</ordered>")
                .replace("(?i)<li[^>]*>".toRegex(), "<listitem>")
                .replace("(?i)</li>".toRegex(), "</listitem>"),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            ListTagHandler()
        )
    } ?: SpannableString("")
}
