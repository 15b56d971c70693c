/*
 * Binds DcaMultipleRating rows into a diffing list adapter whose text colors are read once from
 * the supplied style array. Rows are identified by id, and each bound row gets a label resolved
 * from its rating-area code plus a rating bar and a numeric text.
 */
package com.ralralor.dca.uipack.components.rating.multiple

import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import ui.adapter.DiffListAdapter
import com.ralralor.dca.uipack.components.rating.multiple.DcaMultipleRating.ItemEntity
import databinding.RatingItemBinding
import app.ui.ext.RatingConverter
import app.feedback.FeedbackCategory
import app.res.StyleableIds
import app.res.TextIds
import app.checkout5.ItemViewHolder

open class RatingAdapter(itemStyle: TypedArray) :
    DiffListAdapter<ItemEntity, RatingAdapter.RatingViewHolder>() {

    private var valueTextColor = Color.BLACK
    private var labelTextColor = Color.BLACK

    /**
     * The label color defaults to black, and the value color defaults to valueTextColor's initial
     * value, which is also black.
     */
    init {
        labelTextColor = itemStyle.getColor(StyleableIds.multipleRatingItemLabelTextColor, Color.BLACK)
        valueTextColor = itemStyle.getColor(StyleableIds.multipleRatingItemValueTextColor, valueTextColor)
    }

    /**
     * Items are matched by id; contents also compare ratingArea and rating, so a change to either
     * under the same id rebinds the row.
     */
    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean =
        oldItem.id == newItem.id && oldItem.ratingArea == newItem.ratingArea && oldItem.rating == newItem.rating

    /**
     * Two rows whose ids are both null count as the same item, since null == null.
     */
    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean =
        oldItem.id == newItem.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder =
        RatingViewHolder(RatingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class RatingViewHolder(private val binding: RatingItemBinding) :
        ItemViewHolder<ItemEntity>(binding.root) {

        override fun bind(item: ItemEntity?) {
            super.bind(item)
            with(binding) {
                // Colors are reapplied on every bind, so a recycled holder always shows the
                // adapter's colors.
                valueText.setTextColor(valueTextColor)
                labelText.setTextColor(labelTextColor)
                // Unknown rating areas fall back to the food quality label.
                labelText.text = when (item?.ratingArea) {
                    FeedbackCategory.DELIVERY.code -> binding.root.context.getString(TextIds.ratingAreaDelivery)
                    FeedbackCategory.HOSPITALITY.code -> binding.root.context.getString(TextIds.ratingAreaHospitality)
                    FeedbackCategory.PACKAGING.code -> binding.root.context.getString(TextIds.ratingAreaPackaging)
                    FeedbackCategory.QUALITY_OF_FOOD.code -> binding.root.context.getString(TextIds.ratingAreaQualityOfFood)
                    FeedbackCategory.QUALITY_OF_SERVICE.code -> binding.root.context.getString(TextIds.ratingAreaQualityOfService)
                    else -> binding.root.context.getString(TextIds.ratingAreaQualityOfFood)
                }
                // A null item or rating is passed on as null to the converter, and the value text
                // then reads "null" because the template prints it as is.
                ratingBar.rating = RatingConverter.toRating(item?.rating)
                valueText.text = "${item?.rating}"
            }
        }
    }
}
