/*
 * Shows a screen with a back-button toolbar above a list driven by the view model's state, which
 * is read through an error handler that clears errors on the view model.
 */
package com.ralralor.dca.sdk.feature.account.tiers

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.base.AppActivity as BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res.TextIds
import loyalty.tiers.TiersViewModel
import account.tiers.ui.TiersList
import app.toolbar.AppCenterAlignedBackButtonToolbar
import app.commerce.handleErrorState

internal class TiersActivity : BaseActivity() {

    /**
     * Returns the fixed "Tiers" string, not the localized toolbar title from TextIds.
     */
    override fun getScreenName(): String
        = title

    private val title = "Tiers"
    /**
     * Koin resolves this lazily, on first access.
     */
    val viewModel by viewModel<TiersViewModel>()

    @Composable
    private fun Toolbar() {
        AppCenterAlignedBackButtonToolbar(
            title = stringResource(TextIds.tiersTitle),
            onBackClick = {
                router.finish()
            }
        )
    }

    @Composable
    override fun PopulateUi() {
        // Base content is emitted before the tiers scaffold.
        super.PopulateUi()
        TiersScreen()
    }

    @Composable
    fun TiersScreen() {
        Scaffold(
            topBar = { Toolbar() }
        ) { innerPadding ->
            val modifier = Modifier
                .padding(innerPadding)

            // Any reported error is cleared on the view model
            val tiersState by viewModel.state.handleErrorState(this@TiersActivity) {
                viewModel.clearError()
            }

            TiersList(
                modifier = modifier,
                uiState = tiersState
            )
        }
    }
}
