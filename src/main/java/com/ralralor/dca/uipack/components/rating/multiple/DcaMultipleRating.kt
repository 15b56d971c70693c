/*
 * Shows a list of per-area ratings above three summary texts (average, rate range, review count)
 * inside a FrameLayout that inflates its own binding. Construction reads two style sets: the
 * item-level one is handed to RatingAdapter during property initialization, and the view-level one
 * is applied afterwards in init through the public setters. Data arrives through setup or
 * bindRatings: the list goes to the adapter, and the summary values go through setters. Each of
 * those setters stores a nullable field and redraws all three texts.
 */
package com.ralralor.dca.uipack.components.rating.multiple

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.ui.binding.DetailScreenBinding2
import app.ui.ext.getStringResource
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.res.TextIds

open class DcaMultipleRating @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.multipleRatingStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaMultipleRating.ItemEntity, BaseEntity> {
    final override val binding =
        DetailScreenBinding2.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built during property initialization, before the init block runs, from the item-level style
     * attributes, so row colors are fixed for the adapter's lifetime.
     */
    var listAdapter = RatingAdapter(readStyledAttributes(attrs))
        private set

    private var backgroundColor = 0

    private var averageRate: Double? = null
    private var reviewCount: Int? = null
    private var rateRange: Int? = null

    /**
     * Runs after binding and listAdapter exist, so the setters called by applyStyledAttributes can
     * write into the inflated views.
     */
    init {
        applyStyledAttributes(attrs, defStyleAttr)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = listAdapter
        }
    }

    private fun readStyledAttributes(attrs: AttributeSet?): TypedArray {
        return context.theme.obtainStyledAttributes(
            attrs, StyleableIds.multipleRatingItem, AttrIds.multipleRatingItemStyle, 0
        )
    }

    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.theme.obtainStyledAttributes(attrs, StyleableIds.multipleRating, defStyleAttr, 0)
        try {
            dcaTitle = ta.getStringResource(StyleableIds.multipleRatingTitle, context)
            // The default is the current backing value, 0 until something is set, so a missing
            // attribute leaves the background color int at 0, which is fully transparent.
            dcaBackgroundColor =
                ta.getColor(StyleableIds.multipleRatingBackgroundColor, dcaBackgroundColor)
            dcaAverageTextColor =
                ta.getColor(StyleableIds.multipleRatingAverageTextColor, dcaAverageTextColor)
            // The fallback is the average text color assigned just above, so without this
            // attribute both texts share one color.
            dcaRateRangeTextColor =
                ta.getColor(StyleableIds.multipleRatingRateRangeTextColor, dcaAverageTextColor)
        } catch (e: Exception) {
        } finally {
            // This runs in finally, so the array is released whether the reads succeed or throw.
            ta.recycle()
        }
    }

    override fun setup(dataList: List<ItemEntity>?, data: BaseEntity?) {
        // The ItemsEntity cast throws for any other BaseEntity.
        bindRatings(dataList, data as ItemsEntity?)
    }

    /**
     * A null summary keeps the previous average, count and range. Each of the three assignments
     * redraws all texts, and the last one leaves them consistent.
     */
    open fun bindRatings(ratings: List<ItemEntity>?, summary: ItemsEntity?) {
        listAdapter.submitList(ratings)
        if (summary != null) {
            dcaReviewCount = summary.reviewCount
            dcaRateRange = summary.rateRange
            dcaAverageRate = summary.avarageRate
        }
    }

    var dcaTitle: CharSequence?
        get() = binding.textFourth.text
        set(value) {
            binding.textFourth.text = value
        }

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }

    var dcaAverageTextColor: Int
        get() = binding.textFirst.dcaTextColor
        set(value) {
            binding.textFirst.setTextColor(value)
        }

    var dcaRateRangeTextColor: Int
        get() = binding.textSecond.dcaTextColor
        set(value) {
            binding.textSecond.setTextColor(value)
        }

    /**
     * The getter never returns null: a stored null reads as 0.0, so setting null shows a zero
     * average rather than clearing the text.
     */
    var dcaAverageRate: Double?
        get() = averageRate ?: 0.0
        set(value) {
            averageRate = value
            refreshTexts()
        }

    var dcaReviewCount: Int?
        get() = reviewCount ?: 0
        set(value) {
            reviewCount = value
            refreshTexts()
        }

    var dcaRateRange: Int?
        get() = rateRange ?: 0
        set(value) {
            rateRange = value
            refreshTexts()
        }

    /**
     * Reads through the defaulting getters; for example, reviewCount null and rateRange 5 format
     * the count as 0 and the range as 5.
     */
    private fun refreshTexts() {
        binding.textThird.text = context.getString(TextIds.reviewCountFormat, dcaReviewCount)
        binding.textFirst.text = context.getString(TextIds.averageRateFormat, dcaAverageRate)
        binding.textSecond.text = context.getString(TextIds.rateRangeFormat, dcaRateRange)
    }

    /**
     * One list row; RatingAdapter treats rows with the same id as the same item and compares all
     * three fields to decide whether to rebind.
     */
    data class ItemEntity(
        val id: Int?, val ratingArea: String?, val rating: Float?
    ) : BaseEntity()

    // Summary values for the average, review count and rate range texts.
    class ItemsEntity(
        val avarageRate: Double?, val reviewCount: Int?, val rateRange: Int?
    ) : BaseEntity()

}
