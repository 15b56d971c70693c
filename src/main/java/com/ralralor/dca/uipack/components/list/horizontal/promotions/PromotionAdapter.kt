/*
 * Binds promotion entities to image cards with a title label. The text colour is read once from
 * the supplied TypedArray, which is recycled straight afterwards. Each bind sets the label and its
 * colour, then loads the entity's image with its placeholder resource passed as both placeholder
 * arguments. Clicks send the item view's id and the bound entity to onItemClick. The diff
 * callbacks compare whole entities.
 */
package com.ralralor.dca.uipack.components.list.horizontal.promotions

import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList.ItemEntity
import app.checkout5.ItemViewHolder
import app.checkout5.PromotionType
import app.ui.binding.CardImageBinding
import app.ui.ext.withPlaceholders as setPlaceholders
import ui.adapter.DiffListAdapter
import app.res.DrawableIds
import app.res.StyleableIds

class PromotionAdapter(private val itemStyle: TypedArray) : DiffListAdapter<ItemEntity, PromotionAdapter.ViewHolder>() {
    var textColor: Int = Color.BLACK

    init {
        // readItemStyle recycles the array, so it may run only once per adapter.
        readItemStyle()
    }

    private fun readItemStyle() {
        try {
            // When the attribute is unset, BLACK is kept.
            textColor = itemStyle.getColor(StyleableIds.Card_promotionTextColor, textColor)
        } catch (e: Exception) {
        } finally {
            itemStyle.recycle()
        }
    }

    inner class ViewHolder(private val binding: CardImageBinding) :
        ItemViewHolder<ItemEntity>(binding.root) {

        init {
            // Clicks on a holder with no bound item are ignored; the id passed is the view's id,
            // not the adapter position.
            itemView.setOnClickListener {
                item?.let { entity -> onItemClick?.invoke(it.id, entity) }
            }
        }

        override fun bind(item: ItemEntity?) {
            super.bind(item)
            binding.label.text = item?.title
            binding.label.setTextColor(textColor)
            // placeHolderImage is a non-null Int, so the drawable fallback applies only when item
            // is null.
            val placeHolderImageResId = item?.placeHolderImage ?: DrawableIds.dcaPlaceholder
            // COMO promotions load their image differently from the other types
            if(item?.promotionType == PromotionType.COMO.code)
                binding.image.loadImage(item?.image) { setPlaceholders(placeHolderImageResId, placeHolderImageResId) }
            else
                binding.image.loadImage(item?.image) { setPlaceholders(placeHolderImageResId, placeHolderImageResId) }
        }
    }

    /**
     * Any changed field, such as isCouponApplied, makes two entities unequal, so the row is
     * treated as removed and re-added rather than updated.
     */
    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity) =
            oldItem == newItem

    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity) =
            oldItem == newItem

    /**
     * Holders are inflated at the layout's own size; no per-count sizing is applied here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        CardImageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )
}
