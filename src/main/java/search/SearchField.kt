/*
 * Keeps its own query and reports each edit. Text that is not empty goes to onSearch, while an
 * edit that leaves the field empty calls onRefresh instead, so onSearch never receives an empty
 * string.
 */
package search

import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * One-line search input: every change of the query goes to onSearch; clearing it calls onRefresh.
 */
@Composable
fun SearchField(
    onSearch: (String) -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
) {
    // The empty starting value does not call onRefresh; onRefresh runs only when an edit empties
    // the field.
    var query by remember { mutableStateOf("") }
    TextField(
        value = query,
        onValueChange = {
            query = it
            if (it.isEmpty()) onRefresh() else onSearch(it)
        },
        modifier = modifier,
        singleLine = true,
        label = label?.let { { Text(it) } },
        placeholder = placeholder?.let { { Text(it) } },
    )
}
