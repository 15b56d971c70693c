/*
 * Adapts the ItemEntity rows of DcaReviewList, binding each row's name, date and text into a
 * ListHeaderBinding and its reviews into a nested grid. Text colors and the grid's column count
 * are read once from the theme when the adapter is built, and every view holder created afterwards
 * uses them. Each view holder owns its own ReviewEntryAdapter, so rebinding a recycled row
 * replaces only that row's nested list.
 */
package com.ralralor.dca.uipack.components.list.vertical.review

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.checkout5.ItemViewHolder
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.ListHeaderBinding
import ui.adapter.DiffListAdapter

/**
 * Rows are matched by id, and their contents are compared by name, date, review text and reviews.
 */
open class ReviewListAdapter(context: Context, attrs: AttributeSet?) : DiffListAdapter<DcaReviewList.ItemEntity, ReviewListAdapter.ReviewItemViewHolder>() {
    override fun areItemsSame(oldItem: DcaReviewList.ItemEntity, newItem: DcaReviewList.ItemEntity): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsSame(oldItem: DcaReviewList.ItemEntity, newItem: DcaReviewList.ItemEntity): Boolean {
        return oldItem == newItem
    }

    /**
     * These are fallbacks when the style gives no color.
     */
    private var secondaryTextColor = Color.BLACK
    private var primaryTextColor = Color.BLACK
    /**
     * The grid has three columns unless the style sets spanCount.
     */
    private var spanCount = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListHeaderBinding.inflate(inflater, parent, false)

        return ReviewItemViewHolder(binding)
    }

    /**
     * Declared inner so it can read the outer adapter's colors and spanCount.
     */
    inner class ReviewItemViewHolder(
        private val binding: ListHeaderBinding,
    ) : ItemViewHolder<DcaReviewList.ItemEntity>(binding.root) {

        private val reviewEntryAdapter = ReviewEntryAdapter()

        init {
            binding.itemRecyclerView.apply {
                // Cells of the nested grid fill spanCount columns per row, read when the holder is
                // created.
                layoutManager = GridLayoutManager(context, spanCount)
                adapter = reviewEntryAdapter
            }
        }

        override fun bind(item: DcaReviewList.ItemEntity?) {
            super.bind(item)

            binding.titleText.text = item?.name
            binding.primaryText.text = item?.date
            // The date shares secondaryTextColor with the review text; only the title uses
            // primaryTextColor.
            binding.secondaryText.setTextColor(secondaryTextColor)
            binding.primaryText.setTextColor(secondaryTextColor)
            binding.titleText.setTextColor(primaryTextColor)
            binding.secondaryText.text = item?.reviewText

            // A null reviewList is passed straight to the nested adapter.
            reviewEntryAdapter.submitList(item?.reviewList)
        }
    }

    companion object {}

    /**
     * This block sits after the property declarations because initializers run in order; moved
     * above them, the defaults would overwrite the styled values.
     */
    init {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.reviewListAdapterStyleable,
            AttrIds.dcaReviewListAdapterStyle,
            0
        ).also { typedArray ->
            secondaryTextColor = typedArray.getColor(
                StyleableIds.secondaryTextColor,
                secondaryTextColor
            )
            primaryTextColor = typedArray.getColor(
                StyleableIds.primaryTextColor,
                primaryTextColor
            )
            spanCount = typedArray.getInt(
                StyleableIds.spanCount,
                spanCount
            )
            // Recycled once all three values have been copied out.
            typedArray.recycle()
        }
    }
}
