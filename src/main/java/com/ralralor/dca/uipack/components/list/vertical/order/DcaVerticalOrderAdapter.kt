package com.ralralor.dca.uipack.components.list.vertical.order

import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.res.StringIds
import app.res.StyleableIds
import app.ui.binding.VerticalOrderItemBinding
import app.ui.ext.setVisibleOrGone
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList.ItemEntity
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList.ReviewType
import ui.adapter.DiffListAdapter

/**
 * Rows of DcaVerticalOrderList. A click reports the clicked view's id, so the list tells the
 * reorder and rate actions apart from a click on the row. Takes ownership of itemStyle and
 * recycles it in init.
 */
class DcaVerticalOrderAdapter(itemStyle: TypedArray) :
    DiffListAdapter<ItemEntity, DcaVerticalOrderAdapter.OrderViewHolder>() {

    private var titleColor: Int = Color.BLACK
    private var textColor: Int = Color.DKGRAY

    init {
        try {
            titleColor = itemStyle.getColor(StyleableIds.orderItemTitleColor, titleColor)
            textColor = itemStyle.getColor(StyleableIds.orderItemTextColor, textColor)
        } catch (e: Exception) {
        } finally {
            itemStyle.recycle()
        }
    }

    /**
     * Sets the review type of the order with this id and rebinds its row.
     */
    fun updateReviewStatus(orderId: String?, reviewType: ReviewType) {
        val position = items.indexOfFirst { it.orderId == orderId }
        if (position >= 0) {
            items[position].reviewType = reviewType
            notifyItemChanged(position)
        }
    }

    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem.id == newItem.id

    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder =
        OrderViewHolder(VerticalOrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class OrderViewHolder(private val binding: VerticalOrderItemBinding) : ItemViewHolder<ItemEntity>(binding.root) {
        init {
            listOf(itemView, binding.reorderAction, binding.rateOrderAction, binding.viewDetailsAction).forEach { view ->
                view.setOnClickListener { clicked -> item?.let { onItemClick?.invoke(clicked.id, it) } }
            }
        }

        override fun bind(item: ItemEntity?) {
            super.bind(item)
            binding.statusTitle.text = item?.statusTitle
            binding.statusTitle.setTextColor(titleColor)
            binding.orderDate.text = item?.orderDate
            binding.orderDate.setTextColor(textColor)
            binding.orderId.text = item?.orderId
            binding.orderId.setTextColor(textColor)
            binding.statusIcon.setVisibleOrGone(item?.statusIcon != null)
            binding.statusIcon.loadImage(item?.statusIcon)
            binding.image.loadImage(
                if (item?.imageType == DcaVerticalOrderList.ImageType.BRAND_LOGO) item.brandLogos?.firstOrNull() else item?.imageRes
            )
            binding.reorderAction.setVisibleOrGone(item?.isReorderEnabled == true)
            binding.reorderAction.dcaIconStart = item?.reorderIcon?.let { itemView.context.getDrawable(it) }
            binding.reorderAction.dcaText = itemView.context.getString(app.R.string.reorder_title)
            binding.rateOrderAction.setVisibleOrGone(item?.reviewType != null && item.reviewType != ReviewType.DISABLED)
            binding.rateOrderAction.dcaIconStart = item?.rateOrderIcon?.let { itemView.context.getDrawable(it) }
            binding.rateOrderAction.dcaText = itemView.context.getString(if (item?.reviewType == ReviewType.EDIT) StringIds.editReview else StringIds.rateOrder)
            binding.viewDetailsAction.setVisibleOrGone(!item?.actionViewDetailsText.isNullOrEmpty())
            binding.viewDetailsAction.dcaText = item?.actionViewDetailsText
        }
    }
}
