/*
 * Binds search-result entities to product cards in a diffing list adapter. The adapter matches
 * rows by id and detects changed content by equality. Each holder fills its views from the entity
 * on every bind and hides any view whose field is missing, because holders are reused. Clicks go
 * outward: the card root reports through onItemClick with the view id, and the badge reports
 * through onItemClickListener. Tag taps first expand or collapse the tag strip in place, then
 * report through onTagClickListener.
 */
package com.ralralor.dca.uipack.components.list.vertical.search.item

import ui.adapter.DiffListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import app.ui.binding.ProductCardBinding
import app.delivery.fee.DeliveryFeeFormatter
import app.R
import app.ui.ext.clearCompoundDrawables
import app.ui.ext.ContextUtils
import app.ui.ext.valueOrZero
import app.ui.ext.orZero
import app.ui.ext.setCornerRadius
import app.ui.ext.setDefaultSize
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.checkout5.ItemViewHolder

open class DcaSearchResultAdapter : DiffListAdapter<DcaSearchResults.ItemEntity, DcaSearchResultAdapter.SearchResultViewHolder>() {

    companion object {

        /**
         * Tag id that the tag click handler treats as the expand control; tapping it rebinds the
         * full list.
         */
        private const val MAX_TAG_ID = "tags_limit_badge_id"

        /**
         * Tag id treated as the collapse control; tapping it cuts the list back to maxTagsCount +
         * 1 entries.
         */
        private const val COLLAPSE_TAG_ID = "collapse_badge_id"
    }

    /**
     * Rows are matched by id alone, so an entity that changes under the same id is updated in
     * place rather than removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: DcaSearchResults.ItemEntity, newItem: DcaSearchResults.ItemEntity) = oldItem.id == newItem.id

    /**
     * Contents compare every field, so an item whose fields change under the same id is rebound
     * by the diff.
     */
    override fun areContentsTheSame(oldItem: DcaSearchResults.ItemEntity, newItem: DcaSearchResults.ItemEntity) = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        return SearchResultViewHolder(
            ProductCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    /**
     * Set by the host and read at tap time, so it can be assigned after holders exist; the badge
     * tap passes the bound entity.
     */
    var onItemClickListener: ((DcaSearchResults.ItemEntity?) -> Unit)? = null
    var onTagClickListener: ((DcaTagList.TagItem?) -> Unit)? = null

    /**
     * Inner so its handlers can reach the adapter's listener fields.
     */
    inner class SearchResultViewHolder(private val binding: ProductCardBinding) : ItemViewHolder<DcaSearchResults.ItemEntity>(binding.root) {

        /**
         * Listeners are attached once per holder and read the holder's current item when fired, so
         * rebinding needs no reattachment.
         */
        init {
            itemView.setOnClickListener(::onRootClick)

            binding.badgeView.setOnClickListener(::onActionClick)
        }

        private fun onRootClick(view: View) {
            // Nothing is reported while no item is bound.
            onItemClick?.invoke(view.id, item ?: return)
        }

        private fun onActionClick(view: View) {
            onItemClickListener?.invoke(item)
        }

        override fun bind(item: DcaSearchResults.ItemEntity?) {
            super.bind(item)
            binding.apply {
                val hasCalorie = item?.calorie?.text

                badgeView.text = item?.calorie?.text
                // The badge shows only when the calorie text is non-null and non-empty.
                badgeView.setVisibleOrGone(hasCalorie.isNullOrEmpty().not())
                badgeView.dcaBackgroundColor =
                    ContextUtils.getBackgroundColor(itemView.context)


                titleText.text = item?.title
                // Dish entries get a fixed description string in place of their own; the type is
                // checked here by enum name and below by enum value.
                descriptionText.text = if (item?.type?.name == "DISH") {
                    itemView.context.getString(R.string.search_result_dish_description)
                } else {
                    item?.description
                }

                ratingText.text = item?.rateScore
                ratingText.setVisibleOrGone(item?.rateVisibility ?: false)

                // A holder is reused, so an item without a receive time or delivery fee hides the
                // footer or price that the previous item showed.
                footerText.setVisibleOrGone(item?.receiveTime != null)
                item?.receiveTime?.let {
                    footerText.text = it + itemView.context.getString(R.string.receive_time_suffix)
                    footerText.setVisible()
                }

                priceText.setVisibleOrGone(item?.deliveryStatus != null)
                item?.deliveryStatus?.let {
                    // The formatter turns the raw delivery status and the currency into display
                    // text.
                    val textGone = DeliveryFeeFormatter.formatDeliveryFee(itemView.context, it, item.currency)
                    priceText.text = textGone
                    priceText.setVisible()
                }

                val isDish = DcaSearchResults.ItemType.DISH == item?.type
                subtitleText.setVisibleOrGone(isDish)
                if (isDish) {
                    subtitleText.text = item?.brandName
                }

                imageView.loadImage(item?.thumbnail) {
                    setDefaultSize(this)
                    setCornerRadius(this, 32)
                }

                // A status that parses above zero, such as "2.5", clears the price's compound
                // drawables; a non-numeric or missing status counts as zero and leaves them.
                if ((item?.deliveryStatus?.toFloatOrNull()).valueOrZero() > 0f) {
                    priceText.clearCompoundDrawables()
                }

                descriptionText.dcaTextColor =
                    if (isDish) {
                        ContextCompat.getColor(itemView.context, R.color.search_result_dish_text)
                    } else {
                        ContextCompat.getColor(itemView.context, R.color.search_result_text)
                    }


                // Read from the holder's stored item set by super.bind; a null count becomes 0,
                // which means no limit.
                val maxItemCount = this@SearchResultViewHolder.item?.maxTagsCount.orZero()

                tagList.also {
                    val tagList = item?.tagList
                    if (tagList != null) {
                        // Truncation applies only when a limit exists and is exceeded. With a
                        // limit of 3 and 5 tags, the first 4 are bound; with 3 tags or a limit of
                        // 0, all are bound.
                        val show = !(maxItemCount == 0 || tagList.size.orZero() <= maxItemCount)
                        if (show) {
                            it.bindItems(tagList.take(maxItemCount + 1))
                        } else {
                            it.bindItems(tagList)
                        }
                    }
                }.apply {
                    // Replaced on every bind, so it captures this item and maxItemCount. Every tap
                    // is forwarded afterwards, as null when the tag is not a TagItem.
                    onTagItemClickListener = { _, tag ->
                        val tmpList = item?.tagList?.toMutableList()
                        // interaction with Expand & Collapse tags
                        if (tag?.id == MAX_TAG_ID) {
                            // Rebinds a copy of the item's tags with the tapped control removed,
                            // and records the expanded state on the entity.
                            item?.isTagExpand = true
                            tmpList?.remove(tag)
                            this@apply.bindItems(tmpList)
                        } else if (tag?.id == COLLAPSE_TAG_ID) {
                            item?.isTagExpand = false
                            tmpList?.remove(tag)
                            // Rebinds the first maxTagsCount + 1 tags, the same cut used at bind
                            // time.
                            this@apply.bindItems(tmpList?.take(maxItemCount + 1))
                        }

                        onTagClickListener?.invoke(tag as? DcaTagList.TagItem)
                    }
                    // interaction with the info tag
                    setOnInfoItemClickListener {
                        // The info item reports the entity's mtoTag, not a tapped tag.
                        onTagClickListener?.invoke(this@SearchResultViewHolder.item?.mtoTag)
                    }
                }
            }
        }
    }
}
