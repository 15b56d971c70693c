/*
 * Draws a search row whose field holds its own query, passing each edit to onTextChange and the
 * current text to onSearch when the keyboard's search key is pressed. The icon and cancelButton
 * slots sit either side of the field. By default the field's container is transparent and has no
 * indicator line, so whatever is drawn behind the row shows through.
 */
package search

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction

/** A search row: the icon, the one-line field (each change to onTextChange, the keyboard's search to onSearch) and a trailing button. */
@Composable
fun AppSearchBox(
    onTextChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeHolder: String? = null,
    icon: @Composable () -> Unit = {},
    cancelButton: @Composable () -> Unit = {},
    colors: TextFieldColors = AppSearchBoxDefaults.colors(Color.Transparent),
) {
    // The query starts empty each time the box enters composition and lives only here; callers see
    // it only through the two callbacks.
    var query by remember { mutableStateOf("") }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        icon()
        // weight(1f) gives the field all the width left after icon and cancelButton are measured.
        TextField(
            value = query,
            onValueChange = { query = it; onTextChange(it) },
            modifier = Modifier.weight(1f),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch(query) }),
            placeholder = placeHolder?.let { { Text(it) } },
            colors = colors,
        )
        cancelButton()
    }
}

/**
 * The colors parameter's default calls this with Color.Transparent.
 */
object AppSearchBoxDefaults {
    /** The field drawn on the given background, with no indicator line of its own. */
    @Composable
    fun colors(background: Color): TextFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = background, unfocusedContainerColor = background,
        focusedIndicatorColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent,
    )
}
