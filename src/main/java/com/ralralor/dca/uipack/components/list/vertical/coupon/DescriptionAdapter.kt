/*
 * Binds the condition rows under a coupon. Each row shows either a formatted validity date or the
 * condition title and hides itself when neither gives text. Its label and icon are tinted by
 * whether the condition is enabled.
 */
package com.ralralor.dca.uipack.components.list.vertical.coupon

import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.res.StringIds
import app.res.TextIds
import ui.adapter.DiffListAdapter
import app.ui.binding.ImageTextRowBinding2
import app.ui.ext.ContextUtils
import app.ui.ext.setVisibleOrGone

class DescriptionAdapter : DiffListAdapter<DcaCouponList.InnerItemEntity, DescriptionAdapter.DescriptionViewHolder>() {

    /**
     * Whole-object equality is the identity check, so changed text or state replaces the row in
     * the diff.
     */
    override fun areItemsSame(old: DcaCouponList.InnerItemEntity, new: DcaCouponList.InnerItemEntity): Boolean = old == new

    override fun areContentsSame(old: DcaCouponList.InnerItemEntity, new: DcaCouponList.InnerItemEntity): Boolean = old == new

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
        val binding = ImageTextRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return DescriptionViewHolder(binding)
    }

    inner class DescriptionViewHolder(private val binding: ImageTextRowBinding2) :
        ItemViewHolder<DcaCouponList.InnerItemEntity>(binding.root) {

        override fun bind(item: DcaCouponList.InnerItemEntity?) {
            super.bind(item)

            // A non-empty validUntil wins over the title. For example, validUntil "" with title
            // "Min spend" shows "Min spend", while both null leave text null and hide the row.
            val text = item?.validUntil
                ?.takeUnless { it.isEmpty() }
                ?.let { itemView.context.getString(TextIds.couponValidUntil, it) }
                ?: item?.title

            binding.run {
                val isVisible = text.isNullOrEmpty().not()
                root.setVisibleOrGone(isVisible)

                // Label and colors are only refreshed for visible rows; a hidden row keeps
                // whatever it last showed.
                if (isVisible) {
                    // A null isEnabled is treated as disabled.
                    val color = if (item?.isEnabled == true) {
                        ContextUtils.getEnabledColor(itemView.context)
                    } else {
                        ContextUtils.getColor(itemView.context, StringIds.descriptionDisabled)
                    }

                    label.text = text
                    label.dcaTextColor = color
                    image.setColorFilter(color)
                }
            }
        }
    }
}
