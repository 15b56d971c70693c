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
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import app.loyalty.ui.LoyaltyButton
import app.res.Dimens
import app.res.StringIds
import app.res.TextIds
import search.SearchField
import app.ui.text2.DcaText as AppText

/**
 * Content of a bottom sheet for selecting a single option from a list of options. It shows a
 * label, a search bar, the list of options and a save button to confirm the selection.
 *
 * @param modifier The modifier to be applied to the root column of this content.
 * @param label The label displayed at the top of the sheet. Can be null.
 * @param items The list of options to be displayed for selection.
 * @param initialSelectedItem The initially selected option. Can be null.
 * @param onSearchListener A callback invoked with the search query typed in the search bar.
 * @param textColor The selected color of the radio buttons in the list.
 * @param onSaveButtonClick A callback invoked with the currently selected option when the save
 * button is clicked.
 */
@Composable
fun SingleExtraInfoSheetContent(
    modifier: Modifier,
    label: String?,
    items: List<String>,
    initialSelectedItem: String?,
    onSearchListener: (String) -> Unit,
    textColor: Color,
    onSaveButtonClick: (String?) -> Unit,
) {
    // State for the currently selected item, initialized with the provided initial value.
    val (selectedItem, onItemSelectionChange) = remember { mutableStateOf(initialSelectedItem) }

    // The selection is remembered without a key, so a different initialSelectedItem passed after
    // the first composition does not reset it. It persists as long as this content stays in
    // composition.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(Dimens.PaddingDp.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Display the label or title for the options list.
        LabelContent(label = label)

        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size16))

        // Display the search bar to filter the options list.
        SearchContent(onSearch = onSearchListener)

        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size16))

        // Display the list of options for single selection.
        SingleSelectionList(
            modifier = Modifier.weight(1f, fill = false),
            options = items,
            selectedItem = selectedItem,
            onItemSelectionChange = onItemSelectionChange,
            textColor = textColor,
        )

        // The selection is not cleared when a search changes items, so a click can save an option
        // that is no longer in the filtered list. Since the button is disabled while nothing is
        // selected, a click always passes a non-null option.
        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size16))

        // Display the save button. It's enabled only if an item is currently selected.
        SaveButton(
            enabled = selectedItem != null,
            onSaveButtonClick = { onSaveButtonClick(selectedItem) },
        )
    }
}

/**
 * A search bar that lets users filter the list of options. It fills the available width.
 *
 * @param onSearch A lambda invoked with the current search query whenever the user types
 * in the search bar.
 */
@Composable
private fun SearchContent(onSearch: (String) -> Unit) {
    val searchModifier = Modifier
        // Fix the height of the search bar.
        .height(Dimens.TypeScale.iconSize)
        // Ensure the search bar takes up the full available width.
        .fillMaxWidth()

    SearchField(
        onSearch = onSearch,
        onRefresh = {},
        label = stringResource(TextIds.searchLabel),
        modifier = searchModifier,
    )
}

/**
 * Displays the label of the sheet as selectable text.
 *
 * @param label The [String] content to display as the label. If `null`, an empty string is displayed.
 */
@Composable
private fun LabelContent(label: String?) {
    // A null label still renders as empty text, and the spacer below it is kept.
    AppText(
        dcaText = label ?: "",
        textStyle = TextStyle(fontSize = Dimens.FontSizes.size24),
        color = Color.Gray,
    )
}

/**
 * Displays the "Save" button.
 *
 * @param enabled Controls the enabled state of the button.
 * @param onSaveButtonClick The callback to be executed when this button is clicked.
 */
@Composable
private fun SaveButton(enabled: Boolean, onSaveButtonClick: () -> Unit) {
    LoyaltyButton(
        // Apply horizontal padding around the button.
        modifier = Modifier.padding(horizontal = (Dimens.PaddingDp.size12)),

        text = stringResource(TextIds.saveLabel),

        // Button colors.
        colors = ButtonDefaults.createColor(
            backgroundPrimary = Color.White,
            textColorDisabled = colorResource(StringIds.saveButtonColor),
        ),

        enabled = enabled,
        onClick = onSaveButtonClick,
    )
}

/**
 * Displays a lazy column of options, each with a radio button, allowing the user to select
 * a single one.
 *
 * @param modifier A [Modifier] to be applied to the [LazyColumn].
 * @param options The list of options to be displayed.
 * @param selectedItem The option that is currently selected. Can be null if nothing is selected.
 * @param onItemSelectionChange A callback invoked with the option whose radio button is clicked.
 * @param textColor The color of a selected radio button.
 * @param selectedTextColor The color of an unselected radio button.
 */
@Composable
private fun SingleSelectionList(
    modifier: Modifier = Modifier,
    options: List<String>,
    selectedItem: String?,
    onItemSelectionChange: (String) -> Unit,
    textColor: Color = colorResource(StringIds.selectionColor),
    selectedTextColor: Color = Color.Gray,
) {
    // The caller gives this list weight(1f, fill = false). It takes at most the height left over
    // after the label, search bar and save button, and scrolls beyond that. When it is short, it
    // shrinks to its content, so the save button stays visible either way.
    LazyColumn(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        // Rows are keyed by position, so when the filtered options change, per-row state follows
        // the index rather than the option text.
        items(options.size, key = null) { index ->
            val selectedOptionState = options[index]
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppText(
                    dcaText = selectedOptionState ?: "",
                    textStyle = TextStyle(fontSize = Dimens.FontSizes.listItem),
                )
                Spacer(modifier = Modifier.width(Dimens.PaddingDp.size4))
                // Selection is matched by string equality. Duplicate option strings all show as
                // selected together, and a null selection matches no row.
                RadioButton(
                    selected = selectedItem == selectedOptionState,
                    onClick = { onItemSelectionChange(selectedOptionState) },
                    enabled = true,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = textColor,
                        unselectedColor = selectedTextColor,
                    ),
                )
            }
        }
    }
}
