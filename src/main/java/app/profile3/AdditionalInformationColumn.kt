/*
 * Renders one labelled profile field as a full-width column. The field name appears in a resource
 * colour above its value in dark grey, with a small gap between them.
 */
package app.profile3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.R
import app.ui.text2.DcaText

@Composable
fun AdditionalInformationColumn(
    title: String,
    content: String?
) {
    // The size12 vertical padding keeps consecutive fields apart, and the content is aligned
    // top-start.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = PaddingDp.size12),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AdditionalInformationColumnContent(title, content)
    }
}

@Composable
private fun AdditionalInformationColumnContent(
    fieldName: String,
    value: String?
) {
    InformationText(fieldName, colorResource(R.color.field_name_text))
    Spacer(modifier = Modifier.height(PaddingDp.size2))
    // A null value renders as empty text, so the row keeps its label and spacing.
    InformationText(value ?: "", Color.DarkGray)
}

/**
 * Shared styling, so the label and value differ only in colour and both use textSize18.
 */
@Composable
private fun InformationText(
    text: String,
    color: Color
) {
    DcaText(
        dcaText = text,
        textStyle = TextStyle(fontSize = FontSizes.textSize18),
        color = color
    )
}
