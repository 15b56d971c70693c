/*
 * Shows the customer's Como loyalty card and tier progress. setupViews asks LoyaltyPointsViewModel
 * to load the loyalty account and, for Saudi Arabian stores, sets an introduction image.
 * setupObservers subscribes to two streams: customerLiveData fills the card, and tiersLiveData
 * fills the tiers view inside it. Both streams toggle the same pair of views (comoCardView and
 * progressBar), so the latest emission from either one decides whether the card or the spinner is
 * shown.
 */
package com.ralralor.dca.sdk.feature.account.como.loyaltyPoints

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.commerce.isSaudiArabia
import loyaltypoints.LoyaltyPointsViewModel
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import app.ui.binding2.ComoCardBinding
import app.ui.ext.setVisibleOrGone
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.uipack.components.como.DcaComoTiersCardView
import nav.deeplink.NavigationMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class ComoLoyaltyPointsFragment : DcaBaseFragment<ComoCardBinding>() {

    companion object {
        fun create() = ComoLoyaltyPointsFragment()
    }

    override val screenName = "loyalty_summary"

    override val titleRes = ResourceIds.loyaltyTitle

    override val navigationMode get() = NavigationMode.BACK

    private val viewModel by viewModel<LoyaltyPointsViewModel>()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): ComoCardBinding {
        return ComoCardBinding.inflate(inflater, container, attachToRoot)
    }

    override fun setupViews() {
        super.setupViews()
        // The load starts in setupViews, while the observers are attached in setupObservers.
        // LiveData hands its latest value to a newly active observer, so a result posted in
        // between is not lost.
        viewModel.loadLoyaltyAccount()
        loadIntroductionImage()
    }

    override fun setupObservers() {
        super.setupObservers()
        observeTiers()
        observeLoyaltyPoints()
    }

    private fun observeLoyaltyPoints() {
        // Fetching hides the card and shows the spinner. Fail reports the error but still shows
        // the card, with whatever it last held. Success binds the data, then shows the card.
        viewModel.customerLiveData.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching<*> -> {
                    requireBinding().updateCardVisibility(false)
                }
                is DcaResult.Fail -> {
                    reportError(holder.e)
                    requireBinding().updateCardVisibility(true)
                }
                is DcaResult.Success -> {
                    val data = holder.data
                    requireBinding().comoCardView.setup(data)
                    requireBinding().updateCardVisibility(true)
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun observeTiers() {
        viewModel.tiersLiveData.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching<*> -> {
                    requireBinding().updateTiersVisibility(false)
                }
                is DcaResult.Fail -> {
                    reportError(holder.e)
                    requireBinding().updateTiersVisibility(true)
                }
                is DcaResult.Success -> {
                    val success = holder.data

                    // The current points and progress are read from the view model when the tiers
                    // arrive; they do not come from the customer result handled above.
                    requireBinding().comoCardView.dcaComoTiersCardView.bindData(
                        list = success,
                        entity = DcaComoTiersCardView.Entity(
                            currentPoint = viewModel.loyaltyBalance,
                            progressToNextTier = viewModel.progress
                        )
                    )
                    requireBinding().updateTiersVisibility(true)
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Keeps the card and the spinner mutually exclusive: false hides the card and shows
     * progressBar, and true does the reverse.
     */
    private fun ComoCardBinding.updateCardVisibility(isVisible: Boolean) {
        comoCardView.setVisibleOrGone(isVisible)
        progressBar.setVisibleOrGone(!isVisible)
    }

    private fun loadIntroductionImage() {
        // The store config and its country code may be null. isSaudiArabia is called on the
        // nullable value directly, so a missing code goes through the same check.
        val countryCode = Session.provideStoreConfig()?.countryCode

        // For any other country the introduction image property is left unchanged.
        if (countryCode.isSaudiArabia())
            requireBinding().comoCardView.dcaLoyaltyIntroductionImage = ContextCompat.getDrawable(
                requireContext(),
                BadgeResources.loyaltyIntroductionImage
            )
    }

    /**
     * Same body as updateCardVisibility. For example, a tiers Fetching that arrives after a
     * customer Success hides the already-filled card until the tiers finish.
     */
    private fun ComoCardBinding.updateTiersVisibility(isVisible: Boolean) {
        comoCardView.setVisibleOrGone(isVisible)
        progressBar.setVisibleOrGone(!isVisible)
    }
}
