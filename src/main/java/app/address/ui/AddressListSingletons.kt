/*
 * Holds one stored composable lambda that draws the address list's title text, using the same
 * start padding as DefaultAddressRow so the heading lines up with the rows.
 */
package app.address.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.res.TextIds
import app.resources2.ColorRes
import app.ui.text2.DcaText

object AddressListSingletons {
    /**
     * The LazyItemScope receiver lets this be passed straight in as a lazy list item's content,
     * and the same lambda instance is reused wherever it is used.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        DcaText(
            modifier = Modifier.padding(start = PaddingDp.size26),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize17),
            dcaText = stringResource(id = TextIds.addressListTitle),
            color = colorResource(id = ColorRes.textPrimary)
        )
    }
}
