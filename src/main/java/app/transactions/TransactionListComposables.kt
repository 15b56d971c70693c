/*
 * Supplies a lazy-list item composable that always renders EmptyStateView, whatever the list's
 * content.
 */
package app.transactions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object TransactionListComposables {
    val itemContent: @Composable LazyItemScope.() -> Unit = {
		EmptyStateView()
	}
}
