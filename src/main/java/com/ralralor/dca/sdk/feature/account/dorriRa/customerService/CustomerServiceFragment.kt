/*
 * Shows a customer service screen with a back toolbar and two tappable cards: one for a phone
 * number and one for a website. The host activity passes both values to create, which stores them
 * in the fragment's arguments Bundle. The composable reads them back from that Bundle to build the
 * phone card's label and, on each click, the target. A click builds a dial or view intent through
 * the injected IntentFactory and hands it to the presenter to launch.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa.customerService

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.intent.IntentFactory
import app.res.Dimens
import app.res.TextIds
import app.resources2.ResourceIds
import app.toolbar.AppCenterAlignedBackButtonToolbar
import com.ralralor.dca.sdk.base.AppFragment
import org.koin.android.ext.android.inject
import ui.country.CardContent

class CustomerServiceFragment : AppFragment() {
    companion object {
        /**
         * The same keys name the intent extras that CustomerServiceActivity reads and the Bundle
         * entries stored here, so the two must match.
         */
        const val ARG_PHONE_NUMBER = "phone_number"
        const val ARG_WEB_URL = "web_url"

        fun create(phoneNumber: String?, webUrl: String?): CustomerServiceFragment {
            val fragment = CustomerServiceFragment()
            // Null values are stored as given; every reader below substitutes an empty string when
            // a value is missing or null.
            fragment.arguments = Bundle().apply {
                putString(ARG_PHONE_NUMBER, phoneNumber)
                putString(ARG_WEB_URL, webUrl)
            }
            return fragment
        }
    }

    /**
     * Resolved lazily from Koin on first access, which happens only inside the card click
     * handlers.
     */
    private val intentFactory by inject<IntentFactory>()

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()

        CustomerServiceScreen()
    }

    @Composable
    private fun CustomerServiceScreen() {

        // Back navigation and both card clicks go through the router (presenter); while it is null they do
        // nothing.
        Scaffold(
            topBar = {
                AppCenterAlignedBackButtonToolbar(
                    title = stringResource(ResourceIds.customerServiceTitle),
                    onBackClick = { presenter?.finish() }
                )
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(horizontal = Dimens.size16)
                        .padding(paddingValues),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The phone number is formatted into the label text, so a missing number shows
                    // as an empty value, and a click then passes an empty string to
                    // createDialIntent.
                    CardContent(
                        modifier = Modifier
                            .padding(
                                horizontal = Dimens.size4,
                                vertical = Dimens.size12
                            ),
                        text = stringResource(TextIds.customerServicePhone, arguments?.getString(ARG_PHONE_NUMBER) ?: ""),
                        onClick = {
                            presenter?.launchIntent(
                                intentFactory.createDialIntent(
                                    arguments?.getString(ARG_PHONE_NUMBER) ?: ""
                                )
                            )
                        }
                    )

                    // The website label is fixed text; the URL is read only when the card is
                    // clicked, and a missing one reaches createViewIntent as an empty string.
                    CardContent(
                        modifier = Modifier
                            .padding(
                                horizontal = Dimens.size4,
                                vertical = Dimens.size12
                            ),
                        text = stringResource(TextIds.customerServiceWebsite),
                        onClick = {
                            presenter?.launchIntent(
                                intentFactory.createViewIntent(
                                    arguments?.getString(ARG_WEB_URL) ?: ""
                                )
                            )
                        }
                    )
                }
            }
        )

    }

}
