package pagination

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A loader centred in its box while a page loads. */
@Composable
fun AppPaginationView(modifier: Modifier, loaderModifier: Modifier, isLoading: Boolean) {
    if (isLoading) {
        Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator(loaderModifier) }
    }
}
