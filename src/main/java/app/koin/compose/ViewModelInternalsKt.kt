/*
 * Picks the creation extras for a ViewModel lookup. An owner with a default factory supplies its
 * own extras; any other owner gets empty extras.
 */
package app.koin.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@Composable
public fun defaultExtras(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras =
    if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        // Owners without a default factory fall back to the empty extras.
        CreationExtras.Empty
    }
