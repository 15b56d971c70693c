/*
 * Fills the nested grid inside each review row with one cell per scored category, each cell
 * holding a label and a rating bar. DiffListAdapter compares entries through areItemsSame and
 * areContentsSame, and each view holder turns one Review into a string-resource label and a rating
 * value.
 */
package com.ralralor.dca.uipack.components.list.vertical.review

import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.feedback.FeedbackCategory
import app.res.TextIds
import app.ui.binding.ReviewEntryBinding
import app.ui.ext.valueOrZero
import ui.adapter.DiffListAdapter

class ReviewEntryAdapter : DiffListAdapter<DcaReviewList.Review, ReviewEntryAdapter.ReviewEntryViewHolder>() {
    /**
     * Identity is the category name, so two entries with the same reviewName in one list count as
     * the same item.
     */
    override fun areItemsSame(oldItem: DcaReviewList.Review, newItem: DcaReviewList.Review): Boolean {
        return oldItem.reviewName == newItem.reviewName
    }

    override fun areContentsSame(oldItem: DcaReviewList.Review, newItem: DcaReviewList.Review): Boolean {
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewEntryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ReviewEntryBinding.inflate(inflater, parent, false)
        return ReviewEntryViewHolder(binding)
    }

    class ReviewEntryViewHolder(
        private val binding: ReviewEntryBinding,
    ) : ItemViewHolder<DcaReviewList.Review>(binding.root) {
        /**
         * Any name that is not one of the listed category codes, null included, gets the
         * quality-of-food label.
         */
        private fun getScoreLabelRes(scoreType: String?): Int {
            return when (scoreType) {
                FeedbackCategory.DELIVERY.code -> TextIds.scoreDelivery
                FeedbackCategory.HOSPITALITY.code -> TextIds.scoreHospitality
                FeedbackCategory.PACKAGING.code -> TextIds.scorePackaging
                FeedbackCategory.QUALITY_OF_FOOD.code -> TextIds.scoreQualityOfFood
                FeedbackCategory.QUALITY_OF_SERVICE.code -> TextIds.scoreQualityOfService
                else -> {
                    TextIds.scoreQualityOfFood
                }
            }
        }

        override fun bind(review: DcaReviewList.Review?) {
            super.bind(review)

            binding.scoreLabel.text = itemView.context.getString(getScoreLabelRes(review?.reviewName))
            // valueOrZero lets a null review or a null rate still set the rating bar.
            binding.ratingBar.rating = review?.reviewRate.valueOrZero()
        }
    }
}
