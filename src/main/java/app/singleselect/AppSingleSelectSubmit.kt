/*
 * Renders a scrollable single-choice list: a header, one row per item with icon, name and radio
 * button, then a submit button, with a progress indicator drawn over the list while loading.
 * AppSingleSelectSubmit keeps the current choice in local Compose state. Tapping a row replaces
 * that choice, and the submit button passes it, possibly null, to onActionClick. The private
 * HeaderView, SingleSelectItem (built from ContentView and ItemIcon) and Button are placed inside
 * the LazyColumn in that order.
 */
package app.singleselect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit.ItemEntity
import app.ui.button.DcaButton
import app.ui.button.DcaButtonDefaults
import app.image.DcaImageView
import app.progress.AppBlockingProgressBar
import app.ui.text2.DcaText
import app.ui.ext.withCircleCrop as roundImage
import app.res.Dimens
import app.res.Dimens.ComponentSizes
import app.res.Dimens.FontSizes
import app.res.Dimens.SpacingDp
import app.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun AppSingleSelectSubmit(
    modifier: Modifier = Modifier,
    title: String,
    isLoading: Boolean = false,
    showHeaderAction: Boolean = false,
    onHeaderActionClick: () -> Unit = {},
    selectedItem: ItemEntity? = null,
    items: ImmutableList<ItemEntity>? = persistentListOf(),
    onActionClick: (ItemEntity?) -> Unit,
) {
    // The selection is recomputed whenever the list of items changes
    var selectedItem by remember(items) {
        // The explicit selectedItem parameter wins, else the first item whose isSelected is true,
        // else null; e.g. items [A(isSelected=false), B(isSelected=true)] with no parameter starts
        // on B. The parameter is read only when this state is created, so changing it without
        // changing items keeps the old choice.
        mutableStateOf(selectedItem ?: items?.firstOrNull { it.isSelected })
    }
    Box {
        // The caller's modifier goes to the list, not to the outer Box, so the progress bar is
        // centred within whatever size the list takes.
        LazyColumn(
            modifier = modifier
        ) {
            item { HeaderView(title, showHeaderAction, onHeaderActionClick) }
            // With null or empty items only the header and the submit button are shown.
            if (!items.isNullOrEmpty()) {
                items(items.size) { index ->
                    val item = items[index]
                    // Null image and name become empty strings, and a null isRoundImage counts as
                    // false. Selection is matched with ==, so any items equal to the chosen one
                    // also show as selected.
                    SingleSelectItem(
                        item.image ?: "",
                        item.name ?: "",
                        item.isRoundImage == true,
                        selectedItem == item,
                        index == items.lastIndex,
                        onClick = {
                            selectedItem = item
                        })
                }
            }
            item {
                // The button is the last lazy item, so it scrolls with the rows rather than
                // staying pinned. It sends whatever is selected at click time, which is null if
                // nothing was ever chosen.
                Button {
                    onActionClick(selectedItem)
                }
            }
        }
        // Declared after the list inside the Box, so it is drawn on top of it.
        AppBlockingProgressBar(
            visible = isLoading,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
private fun HeaderView(
    title: String,
    showHeaderAction: Boolean = false,
    onHeaderActionClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .padding(SpacingDp.space12)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // With fill = false the title takes only the width it needs, but can shrink so that the
        // action text still fits.
        DcaText(
            modifier = Modifier.weight(1f, fill = false),
            dcaText = title,
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize20)
        )
        if (showHeaderAction) {
            // The gap is added only together with the action, so a header without it has no
            // trailing space.
            Spacer(modifier = Modifier.width(SpacingDp.space8))
            DcaText(
                dcaText = stringResource(R.string.header_action),
                onClick = onHeaderActionClick,
                textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize16),
                color = colorResource(R.color.primary)
            )
        }
    }
}

@Composable
private fun SingleSelectItem(
    image: String,
    name: String,
    isRoundImage: Boolean = false,
    isSelected: Boolean,
    hideDivider: Boolean = false,
    onClick: () -> Unit
) {
    // The Surface and the RadioButton get the same onClick, so a tap anywhere on the row selects
    // it.
    Surface(onClick = onClick) {
        Column {
            ContentView(image, name, isRoundImage, isSelected, onClick = onClick)
            if (!hideDivider) {
                Spacer(modifier = Modifier.height(SpacingDp.space4))
                // The divider's start padding matches the row content's start padding, so the line
                // begins under the icon rather than at the edge.
                HorizontalDivider(
                    modifier = Modifier.padding(start = SpacingDp.space12),
                    color = Color.Gray.copy(alpha = 0.5f)
                )
            }
        }
    }
}

@Composable
private fun ContentView(
    image: String,
    name: String,
    isRoundImage: Boolean = false,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(
                start = SpacingDp.space12,
                end = SpacingDp.itemSpacing
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ItemIcon(image, isRoundImage)
        Spacer(modifier = Modifier.width(SpacingDp.itemSpacing))
        // The name takes the space left between the icon and the radio button, which keeps the
        // radio button at the row's end.
        DcaText(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false),
            dcaText = name,
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize16),
            color = colorResource(R.color.text_primary)
        )
        Spacer(modifier = Modifier.width(SpacingDp.itemSpacing))
        RadioButton(
            selected = isSelected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(selectedColor = colorResource(R.color.primary))
        )
    }
}

@Composable
private fun Button(
    onClick: () -> Unit
) {
    DcaButton(
        onClick = onClick,
        text = stringResource(R.string.submit),
        modifier = Modifier
            .padding(SpacingDp.space12)
            .fillMaxWidth()
            .heightIn(min = Dimens.Sizes.buttonHeight),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = SpacingDp.space8),
        shapeRadius = Dimens.ComponentSizes.cornerRadius,
        colors = DcaButtonDefaults.createColor(
            textColorPrimary = Color.White,
            backgroundPrimary = colorResource(R.color.primary)
        )
    )
}

@Composable
private fun ItemIcon(
    image: String,
    isRoundImage: Boolean
) {
    // Every icon gets the same fixed width and height whatever the image, so the rows line up.
    DcaImageView(
        modifier = Modifier
            .width(ComponentSizes.iconWidth)
            .height(ComponentSizes.iconHeight),
        model = image,
        configure = {
            if (isRoundImage) {
                // Circle cropping is applied only when the item asks for a round image; otherwise
                // the image is shown uncropped.
                roundImage()
            }
        }
    )
}
