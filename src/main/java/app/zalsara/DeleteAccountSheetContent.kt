/*
 * Builds the content for confirming account deletion: an illustration and title, then body,
 * warning and note text split by a divider, then a filled confirm button above an outlined cancel
 * button. The public composable only lays out three private sections in one centered column and
 * passes the two callbacks through. No state is kept here, and both taps go straight to the
 * caller.
 */
package app.zalsara

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.R
import app.ui.button.DcaButton as AppButton
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import app.ui.button.ButtonType
import app.ui.icon.AppIcon
import app.ui.text2.DcaText as AppTextView

/**
 * The caller's modifier is applied only to the outer column. Neither callback is invoked here;
 * each is handed to one button and runs only when that button is tapped.
 */
@Composable
fun DeleteAccountSheetContent(modifier: Modifier = Modifier, onDismissClick: () -> Unit, onDeleteClick: () -> Unit) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // HeaderView has no container of its own, so its icon, spacer and title become direct
        // children of this column and are centered by its horizontal alignment.
        HeaderView()
        DescriptionView()
        Spacer(modifier = Modifier.height(PaddingDp.sectionSpacing))
        // ButtonsView takes the delete callback first and the dismiss callback second, which is
        // the reverse of this function's parameter order. Since they are passed by position,
        // swapping them would swap what the two buttons do.
        ButtonsView(onDeleteClick, onDismissClick)
    }
}

@Composable
private fun DescriptionView() {
    // The 24 padding insets all three texts and the divider from every edge. Full width together
    // with TextAlign.Center centers each wrapped line.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PaddingDp.size24),
    ) {
        // Each text copies the ambient LocalTextStyle and overrides only size and alignment, so
        // any other style properties come from the surrounding theme.
        AppTextView(
            modifier = Modifier.fillMaxWidth(),
            dcaText = stringResource(R.string.delete_account_body),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.regular, textAlign = TextAlign.Center),
            color = colorResource(R.color.text),
        )
        Spacer(modifier = Modifier.height(PaddingDp.paragraphSpacing))

        AppTextView(
            modifier = Modifier.fillMaxWidth(),
            dcaText = stringResource(R.string.delete_account_warning),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.regular, textAlign = TextAlign.Center),
            color = colorResource(R.color.text),
        )
        Spacer(modifier = Modifier.height(PaddingDp.itemSpacing))

        // The divider separates the body and warning from the note, with the same itemSpacing gap
        // above and below it.
        HorizontalDivider(thickness = PaddingDp.dividerThickness, color = Color.LightGray)
        Spacer(modifier = Modifier.height(PaddingDp.itemSpacing))

        // The note uses the primary color instead of the plain text color used above, which sets
        // it apart from the other two texts.
        AppTextView(
            modifier = Modifier.fillMaxWidth(),
            dcaText = stringResource(R.string.delete_account_note),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.regular, textAlign = TextAlign.Center),
            color = colorResource(R.color.primary),
        )
    }
}

@Composable
private fun HeaderView() {
    AppIcon(
        modifier = Modifier.size(140.dp, 98.dp),
        iconRes = R.drawable.img_delete_account,
        tinted = false,
    )
    Spacer(modifier = Modifier.height(PaddingDp.size4))

    AppTextView(
        modifier = Modifier.fillMaxWidth(),
        dcaText = stringResource(R.string.delete_account_title),
        color = colorResource(R.color.primary),
        textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.large, textAlign = TextAlign.Center),
    )
}

@Composable
private fun ButtonsView(onDeleteClick: () -> Unit, onDismissClick: () -> Unit) {
    // The confirm button gets a primary background with white text. The cancel button below is
    // stroked, with secondary for both outline and text. Both share the 24 horizontal inset used
    // by the description.
    AppButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = PaddingDp.size24),
        text = stringResource(R.string.delete_account_confirm),
        textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.large),
        colors = ButtonDefaults.createColor(
            textColorPrimary = Color.White,
            backgroundPrimary = colorResource(R.color.primary),
        ),
        contentPadding = PaddingValues(vertical = PaddingDp.itemSpacing),
        onClick = onDeleteClick,
    )
    Spacer(modifier = Modifier.height(PaddingDp.itemSpacing))

    AppButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = PaddingDp.size24),
        text = stringResource(R.string.delete_account_cancel),
        textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.large),
        type = ButtonType.STROKED,
        colors = ButtonDefaults.createColor(
            strokeColor = colorResource(R.color.secondary),
            textColorStroked = colorResource(R.color.secondary),
        ),
        contentPadding = PaddingValues(vertical = PaddingDp.itemSpacing),
        onClick = onDismissClick,
    )
    // This trailing spacer leaves a bottom margin under the cancel button.
    Spacer(modifier = Modifier.height(PaddingDp.size24))
}
