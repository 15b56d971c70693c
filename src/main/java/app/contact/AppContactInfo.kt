/*
 * Builds a contact section inside a lazy list: one heading item, then one row per contact showing
 * its icon beside a colored title and a secondary text line. appContactInfo adds the items and
 * wraps the click callback for each contact. ContactInfoView lays out one row and passes the
 * entity's name, content and type to ContactInfoTextContent, which picks the title and its color
 * from the type. Null entity fields become empty strings along the way.
 */
package app.contact

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.ext.conditional
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.res.ColorIds
import app.res.StringIds
import app.ui.icon.AppIcon
import contact.AppContactInfoEntity as ContactInfoEntity
import app.ui.text2.DcaText as AppText

@Composable
private fun ContactInfoTextContent(
    value: String,
    text: String,
    type: ContactType?,
) {
    // Only PHONE appends the value to its label, so PHONE with value "Alice" shows the phone
    // label, a space, then "Alice". A null type gives an empty title.
    val title = when (type) {
        ContactType.PHONE -> stringResource(StringIds.contactPhone) + " " + value
        ContactType.WHATSAPP -> stringResource(StringIds.contactWhatsapp)
        ContactType.EMAIL -> stringResource(StringIds.contactEmail)
        ContactType.REPORT -> stringResource(StringIds.contactReport)
        else -> ""
    }
    // Phone and WhatsApp have their own title colors. Every other type, including null, uses the
    // primary text color.
    val titleColor = when (type) {
        ContactType.PHONE -> colorResource(ColorIds.phone)
        ContactType.WHATSAPP -> colorResource(ColorIds.whatsapp)
        else -> colorResource(ColorIds.textPrimary)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppText(
            dcaText = title,
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.title),
            color = titleColor,
        )
        Spacer(Modifier.padding(PaddingDp.textSpacing))
        AppText(
            dcaText = text,
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.body),
            color = colorResource(ColorIds.textSecondary),
        )
    }
}

@Composable
private fun ContactInfoTitle(
    modifier: Modifier,
    text: String,
) {
    // maxLines = 1 keeps the heading to a single line.
    AppText(
        modifier = modifier,
        dcaText = text,
        textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.heading),
        color = colorResource(ColorIds.textPrimary),
        maxLines = 1
    )
}

@Composable
private fun ContactInfoView(
    modifier: Modifier = Modifier,
    contact: ContactInfoEntity? = null,
    onClick: (() -> Unit)? = null,
) {
    // The click handler is attached only when onClick is non-null.
    Row(
        modifier = modifier.conditional(onClick != null) {
            clickable { onClick?.invoke() }
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The end padding is applied after the 50dp size, so it shrinks the drawn icon inside that
        // box rather than widening the row. tinted = false leaves the icon's own colors.
        AppIcon(
            modifier = Modifier
                .size(50.dp)
                .padding(end = PaddingDp.contentSpacing),
            iconRes = contact?.icon,
            tinted = false
        )
        // A missing contact or field becomes an empty string, and a null type falls to the
        // empty-title branch.
        ContactInfoTextContent(
            value = contact?.name.orEmpty(),
            text = contact?.content.orEmpty(),
            type = contact?.type
        )
    }
}

fun LazyListScope.appContactInfo(
    titleModifier: Modifier,
    contactViewModifier: Modifier,
    title: String?,
    contactList: List<ContactInfoEntity>,

    onContactClick: ((ContactInfoEntity) -> Unit)?
) {
    // A single heading item comes before the contacts, and a null title shows as empty text.
    item {
        ContactInfoTitle(
            modifier = titleModifier.padding(bottom = PaddingDp.contentSpacing),
            text = title.orEmpty()
        )
    }

    items(contactList) { contact ->
        val onClick: () -> Unit = remember(onContactClick, contact) { { onContactClick?.invoke(contact) } }
        ContactInfoView(
            modifier = contactViewModifier.fillMaxWidth(),
            contact = contact,
            onClick = onClick
        )
        // A spacer follows every row, including the last.
        Spacer(Modifier.padding(PaddingDp.itemSpacing))
    }
}
