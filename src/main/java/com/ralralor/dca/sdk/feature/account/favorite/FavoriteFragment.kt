/*
 * Renders the favorites screen in Compose. PopulateUi runs the base content first, then
 * FavoriteScreen. FavoriteScreen collects the UI state of the Koin-provided FavoriteViewModel and
 * lays it out in a Scaffold with a top bar, a bottom bar and a body.
 */
package com.ralralor.dca.sdk.feature.account.favorite

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.favorite.FavoriteViewModel
import org.koin.androidx.compose.koinViewModel

class FavoriteFragment : AbstractFavoriteFragment() {

    companion object {

        fun create(): FavoriteFragment {
            return FavoriteFragment()
        }
    }

    private val screenTag = "favorite"

    @Composable
    private fun FavoriteScreen(viewModel: FavoriteViewModel = koinViewModel()) {
        // Collection follows the lifecycle, so state updates pause while the lifecycle is below
        // STARTED.
        val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

        Scaffold(
            topBar = { renderTopBar() },
            bottomBar = { renderBottomBar(uiState.basketIndicator) }
        ) { paddingValues ->
            renderScaffold(Modifier.padding(paddingValues), uiState, viewModel)
        }
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        FavoriteScreen()
    }

    override fun getScreenName(): String {
        return screenTag
    }
}
