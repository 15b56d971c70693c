/*
 * Shows favourite products in a padded, evenly spaced lazy column, passes each row's actions to
 * the given callback, and then adds a trailing spacer.
 */
package favorite.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.res.Dimens
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FavoriteProductList(
	modifier: Modifier = Modifier,
	items: ImmutableList<FavoriteItemEntity>?,
	actions: (FavoriteItemAction) -> Unit
) {
	LazyColumn(
		modifier = modifier,
		contentPadding = PaddingValues(
			start = Dimens.screenPadding,
			end = Dimens.screenPadding,
			bottom = Dimens.listBottomPadding
		),
		verticalArrangement = Arrangement.spacedBy(Dimens.listItemSpacing)
	) {
		// A null or empty list leaves the column with no rows, and the check also smart-casts
		// items to non-null.
		if (items.isNullOrEmpty()) return@LazyColumn
		// Keying rows by id lets animateItemPlacement follow each item as it moves, so ids must be
		// unique.
		items(items, key = { it.id }) { item ->
			FavoriteProductItem(Modifier.animateItemPlacement(), item, actions)
		}
	}
	// This spacer is emitted after the column, not inside it, so the parent layout decides where
	// it goes.
	Spacer(Modifier.height(Dimens.screenPadding))
}
