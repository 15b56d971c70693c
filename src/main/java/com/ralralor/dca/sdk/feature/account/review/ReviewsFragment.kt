/*
 * Shows a shop's ratings and review tags, or an empty state, using data from the review view
 * model. loadData starts the fetch, and observeViewModel applies each DcaResult from reviewState
 * to the progress bar and the three content views. The with_medusa argument, read in onCreate,
 * decides how back clicks navigate: through the home activity's navigation controller or through
 * the navigator.
 */
package com.ralralor.dca.sdk.feature.account.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.account.review.ReviewViewModel
import app.dca.api.TagListBinder
import app.resources2.ResourceIds
import app.ui.binding2.ReviewsBinding
import app.ui.ext.setVisibleOrGone
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import nav.deeplink.NavigationMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReviewsFragment : DcaBaseFragment<ReviewsBinding>() {

    private val viewModel: ReviewViewModel by viewModel()
    override val navigationMode get() = NavigationMode.BACK
    override val titleRes get() = ResourceIds.reviewsTitle
    /**
     * onCreate overwrites this value. It becomes null when there is no arguments bundle and false
     * when the key is absent, and both send back clicks to the navigator.
     */
    private var withMedusa: Boolean? = true
    companion object {
        fun newInstance(withMedusa: Boolean) = ReviewsFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one onCreate reads back.
                    putBoolean("with_medusa", withMedusa)
                }
            }
    }

    override val screenName get() = "branch_reviews"

    override fun loadData() {
        super.loadData()
        viewModel.getShopReview()
    }
    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.reviewState.observe(viewLifecycleOwner) { holder ->
            binding.progress.setVisible(holder is DcaResult.Fetching)
            // While fetching, only the progress bar changes, so the content views keep their
            // previous visibility.
            if (holder is DcaResult.Fetching) {
                holder.data
            } else if (holder is DcaResult.Fail) {
                showError(holder.e)
                binding.apply {
                    emptyState.setVisibleOrGone(true)
                    reviews.setVisibleOrGone(false)
                    rating.setVisibleOrGone(false)
                }
            } else if (holder is DcaResult.Success) {
                val data = holder.data
                binding.apply {
                    // The empty state depends on ratings alone. For example, a success with
                    // reviews but no ratings shows both the empty state and the review list.
                    emptyState.setVisibleOrGone(data?.ratings.isNullOrEmpty())
                    reviews.setVisibleOrGone(data?.reviews.isNullOrEmpty().not())
                    rating.setVisibleOrGone(data?.ratings.isNullOrEmpty().not())
                    rating.bindRatings(data?.ratings, data?.ratingEntity)
                    TagListBinder.bind(reviews, data?.reviews)
                }
            } else {
                // Any DcaResult subtype other than these three throws from inside the observer.
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
        ReviewsBinding.inflate(inflater, container, attachToParent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        withMedusa = arguments?.getBoolean("with_medusa")
    }

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    override fun onBackClicked() {
            // The cast requires the host to be HomeActivity whenever withMedusa is true. Any other
            // host throws ClassCastException here.
            if (withMedusa == true) {
                (activity as HomeActivity).navigationController?.navigateBack()
            } else {
                navigator?.handleBackPress()
            }

    }
}
