/*
 * Binds coupon rows for a RecyclerView. Each row shows the title with an applied or not-applied
 * label and icon, and dims when the coupon cannot be redeemed. Each row also hosts a nested list
 * of condition rows through its own DescriptionAdapter. Taps on the action label go back through
 * onItemClick with the view id and the bound coupon.
 */
package com.ralralor.dca.uipack.components.list.vertical.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout5.ItemViewHolder
import app.res.DrawableIds
import app.res.StringIds
import app.res.TextIds
import ui.adapter.DiffListAdapter
import app.ui.binding.ListPanelBinding
import app.ui.ext.setFullOpacity
import app.ui.ext.setGone
import app.ui.ext.setHalfOpacity

class CouponAdapter : DiffListAdapter<DcaCouponList.ItemEntity, CouponAdapter.CouponViewHolder>() {

    /**
     * Whole-object equality serves as identity, so any field change makes the diff treat the
     * coupon as removed and re-added rather than updated in place.
     */
    override fun areItemsSame(old: DcaCouponList.ItemEntity, new: DcaCouponList.ItemEntity): Boolean = old == new

    override fun areContentsSame(old: DcaCouponList.ItemEntity, new: DcaCouponList.ItemEntity): Boolean = old == new

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val binding = ListPanelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CouponViewHolder(binding)
    }

    /**
     * Inner so the click handler can reach the adapter's onItemClick; each holder keeps one
     * DescriptionAdapter for its whole life across recycled binds.
     */
    inner class CouponViewHolder(private val binding: ListPanelBinding) :
        ItemViewHolder<DcaCouponList.ItemEntity>(binding.root) {

        private val descriptionAdapter = DescriptionAdapter()

        init {
            binding.actionText.setOnClickListener { v -> onItemClick(this@CouponViewHolder, v) }
            binding.recyclerView.run {
                adapter = descriptionAdapter
                layoutManager = LinearLayoutManager(itemView.context)
            }
        }

        override fun bind(item: DcaCouponList.ItemEntity?) {
            super.bind(item)

            binding.run {
                // Only an explicit false selects the not-applied look; a null item falls into the
                // else branch and is drawn as applied with no title.
                if (item?.isApplied == false) {
                    primaryText.text = item.title
                    actionText.dcaText = itemView.context.getString(TextIds.couponActionNotApplied)
                    image.run {
                        setTintColor(ContextCompat.getColor(itemView.context, StringIds.couponTintNotApplied))
                        loadImage(DrawableIds.couponNotAppliedIcon)
                    }

                } else {
                    primaryText.text = item?.title
                    actionText.dcaText = itemView.context.getString(TextIds.couponActionApplied)
                    image.run {
                        loadImage(DrawableIds.couponAppliedIcon)
                        setTintColor(ContextCompat.getColor(itemView.context, StringIds.couponTintApplied))
                    }
                }

                // Every view's opacity is set on both paths because rows are recycled, so a row
                // that once showed an unredeemable coupon is restored. A null isRedeemable counts
                // as redeemable.
                if (item?.isRedeemable == false) {
                    image.setHalfOpacity()
                    primaryText.setHalfOpacity()
                    actionText.setHalfOpacity()
                    recyclerView.setHalfOpacity()
                } else {
                    image.setFullOpacity()
                    primaryText.setFullOpacity()
                    actionText.setFullOpacity()
                    recyclerView.setFullOpacity()
                }

                secondaryText.setGone()

                // A null item submits null, which clears the nested list.
                descriptionAdapter.submitList(item?.descriptionList)
            }
        }

        private fun onItemClick(
            holder: CouponViewHolder,
            view: View
        ) {
            // Returns without calling the listener when the holder has no bound item.
            onItemClick?.invoke(view.id, holder.item ?: return)
        }
    }
}
