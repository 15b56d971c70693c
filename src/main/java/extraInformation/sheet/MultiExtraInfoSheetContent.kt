/*
 * Builds the body of a sheet for picking several strings from a list: a gray label, a search
 * field, a scrollable checkbox list and a save button stacked top to bottom. The composables keep
 * no state of their own. The caller passes in the items, the current selection and whether saving
 * is enabled. It receives search text, each checkbox toggle as (new checked value, item text,
 * index) and save clicks through callbacks. A toggle only shows once the caller passes an updated
 * selectedItems, because each row's checked state is worked out again from that list.
 */
package extraInformation.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.ui.button.DcaButton as AppButton
import app.ui.button.DcaButtonDefaults as ButtonStyles
import search.SearchField
import app.ui.text2.DcaText as AppText
import app.res.Dimens
import app.R

@Composable
fun MultiExtraInfoSheetContent(
    modifier: Modifier,
    label: String?,
    items: List<String>,
    selectedItems: List<String>?,
    onSearchListener: (String) -> Unit,
    textColor: Color,
    onCheckedChange: (Boolean, String, Int) -> Unit,
    isSaveEnabled: Boolean,
    onSaveButtonClick: () -> Unit,
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(Dimens.Spacing.section),
        verticalArrangement = Arrangement.Top,
    ) {
        LabelContent(label)
        Spacer(
            modifier = Modifier.height(Dimens.Spacing.section),
        )
        SearchContent(onSearchListener)
        Spacer(
            modifier = Modifier.height(Dimens.Spacing.section),
        )    //list
        // weight(1f, false) lets the list use leftover height without being forced to fill it. A
        // short list stays compact, while a long one scrolls and keeps the save button on screen.
        // A null selection becomes an empty list, so every box starts unchecked.
        MultiSelectionList(
            modifier = Modifier.weight(1f, false),
            items = items,
            selectedItems = selectedItems.orEmpty(),
            textColor = textColor,
            onCheckedChange = onCheckedChange,
        )
        Spacer(
            modifier = Modifier.height(Dimens.Spacing.section),
        )

        SaveButton(
            isEnabled = isSaveEnabled,
            onClick = onSaveButtonClick,
        )
    }
}

/**
 * A null label is shown as empty text rather than being left out.
 */
@Composable
private fun LabelContent(text: String?) {

    AppText(
        dcaText = text ?: "",
        textStyle = TextStyle(
            fontSize = Dimens.FontSizes.label,
        ),
        color = Color.Gray,
    )

}

/**
 * Null text is shown as empty and is reported to onCheckedChange as an empty string. The index is
 * the row's position in the items list currently passed in, so after that list changes the same
 * text may report a different index.
 */
@Composable
private fun MultiSelectionItem(
    text: String?,
    index: Int,
    isChecked: Boolean,
    textColor: Color = colorResource(R.color.checkbox_checked),
    backgroundColor: Color = Color.Gray,
    onBackgroundColor: Color = Color.White,
    onCheckedChange: (Boolean, String, Int) -> Unit,
) {

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            AppText(
                dcaText = text ?: "",
                textStyle = TextStyle(fontSize = Dimens.FontSizes.item),
            )

            Spacer(
                modifier = Modifier.width(Dimens.Spacing.inline),
            )
            /**
            checkbox**/
            Checkbox(
                checked = isChecked,
                onCheckedChange = { onCheckedChange(it, text.orEmpty(), index) },
                colors = CheckboxDefaults.colors(
                    checkedColor = textColor,
                    uncheckedColor = backgroundColor,
                    checkmarkColor = onBackgroundColor,
                ),
            )
        }

        HorizontalDivider(
            color = Color.Gray,
        )
    }
}

@Composable
private fun MultiSelectionList(
    modifier: Modifier = Modifier,
    items: List<String>,
    selectedItems: List<String>,
    textColor: Color,
    onCheckedChange: (Boolean, String, Int) -> Unit,
) {

    LazyColumn(
        modifier = modifier.fillMaxWidth()
    ) {

        // Checked state is matched by text, not by position. With items ["A", "A"] and selection
        // ["A"], both rows show as checked and toggle together in the UI.
        itemsIndexed(items) { index: Int, text: String ->

            MultiSelectionItem(
                text,
                index,
                selectedItems.contains(text),
                textColor,
                onCheckedChange = onCheckedChange,
            )

        }

    }

}

/**
 * Whether the button is enabled comes only from the caller's isSaveEnabled. Nothing here compares
 * the selection with its starting value.
 */
@Composable
private fun SaveButton(
    isEnabled: Boolean,
    onClick: () -> Unit,
) {

    AppButton(
        modifier = Modifier.padding(
            horizontal = Dimens.Spacing.buttonHorizontal,
        ),
        text = stringResource(R.string.save),
        enabled = isEnabled,
        onClick = onClick,
        colors = ButtonStyles.createColor(
            backgroundPrimary = Color.White,
            textColorPrimary = colorResource(R.color.save_button_content),
        ),
    )
}

@Composable
private fun SearchContent(
    onSearchListener: (String) -> Unit,
) {
    // Search text goes straight to onSearchListener and nothing in this file filters items. The
    // list only narrows if the caller passes a new items list back in.
    SearchField(
        onSearchListener,
        {},
        Modifier
            .height(Dimens.TypeScale.inputHeight)
            .fillMaxWidth(),
        placeholder = stringResource(R.string.search_hint),
    )

}
