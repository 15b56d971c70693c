/*
 * Builds the screen in Compose. PopulateUi first runs the base activity's content and then the QR
 * screen. The QR screen reads the view model's UI state, hides the QR image and the code while a
 * load is running, and always shows the points line. The toolbar's back button closes the activity
 * through the router.
 */
package com.ralralor.dca.sdk.feature.account.qr

import account.ui.QrPageSingletons
import account.ui.QrPageViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.base.AppActivity as BaseActivity
import app.commerce.handleErrorState
import app.image.DcaImageView
import app.res.Dimens
import app.res.TextIds
import app.toolbar.AppCenterAlignedBackButtonToolbar
import app.ui.LoyaltyProgressBar
import app.ui.text2.DcaText
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The member QR page that Qr names (the loyalty home's Loyalty ID button, the transactions' card action): the
 * member's identification code as the backend draws it in a QR image, the code itself and the member's points.
 */
class QrPageActivity : BaseActivity() {

    override fun getScreenName() = "qr_page"

    private val viewModel: QrPageViewModel by viewModel()

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        QrPageScreen()
    }

    @Composable
    private fun QrPageScreen() {
        // The delegated read recomposes the screen on each new UI state. The lambda handed to
        // handleErrorState clears the view model's error.
        val state by viewModel.uiStateFlow.handleErrorState(this) { viewModel.clearError() }
        Scaffold(
            topBar = { AppCenterAlignedBackButtonToolbar(title = stringResource(R.string.label_loyalty_id), onBackClick = { router.finish() }) }
        ) { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding).fillMaxSize().padding(Dimens.screenPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(Dimens.screenPadding),
            ) {
                QrPageSingletons.previewLambda()
                LoyaltyProgressBar(visible = state.isLoading)
                // While loading, the progress bar takes the place of the image and the code, so an
                // unfinished URL is never drawn.
                if (!state.isLoading) {
                    // The generated QR URL is passed with buildUrl off, so the image view is asked
                    // to load it as it stands.
                    DcaImageView(modifier = Modifier.size(240.dp), model = state.generatedQrUrl, buildUrl = false)
                    DcaText(dcaText = state.loyaltyIdentificationCode)
                }
                // The points line sits outside the loading check. It shows whatever count the
                // state holds, including while the load is still running.
                DcaText(dcaText = stringResource(TextIds.loyaltyPoints, state.loyaltyPoints.toString()))
            }
        }
    }
}
