/*
 * Turns DiscountItems into RecyclerView rows. getItemViewType maps each sealed subtype to an
 * ItemViewType number, and onCreateViewHolder inflates the layout that matches that number. Each
 * holder's bind fills its views only when the item has the expected subtype. A coupon row hosts a
 * nested DescriptionAdapter that lists the description. Taps on its apply action go through
 * handleClick to the onItemClick callback held by the base adapter. Diffing compares whole items
 * by equality, both for identity and for content.
 */
package com.ralralor.dca.uipack.components.list.vertical.discount

import ui.adapter.DiffListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralralor.dca.uipack.components.list.vertical.coupon.DcaCouponList
import com.ralralor.dca.uipack.components.list.vertical.coupon.DescriptionAdapter
import com.ralralor.dca.uipack.components.list.vertical.discount.DcaDiscountList.DiscountItem
import app.ui.binding.DcaEmptyItemBinding
import app.ui.binding.DcaItemImageDetailsBinding
import app.ui.binding.DcaItemListPanelBinding
import app.ui.ext.setGone
import app.ui.ext.setVisibleOrGone
import app.R
import app.checkout5.ItemViewHolder

class DiscountAdapter : DiffListAdapter<DiscountItem, ItemViewHolder<DiscountItem>>() {

    /**
     * Puts the deal title into subtitleText and the description into titleText.
     */
    class DealViewHolder(
        private val binding: DcaItemImageDetailsBinding
    ) : ItemViewHolder<DiscountItem>(binding.root) {
        override fun bind(item: DiscountItem?) {
            super.bind(item)
            if (item is DiscountItem.Deal) {
                binding.subtitleText.text = item.title
                // With a null or empty description, detailsLayout is hidden and titleText is not
                // written, so it keeps whatever text a recycled row had.
                binding.detailsLayout.setVisibleOrGone(!item.description.isNullOrEmpty())

                if (!item.description.isNullOrEmpty()) {
                    binding.titleText.text = item.description
                }
            }

        }
    }

    /**
     * Declared inner so it can call the adapter's handleClick and, through it, reach onItemClick.
     */
    inner class CouponViewHolder(
        private val binding: DcaItemListPanelBinding
    ) : ItemViewHolder<DiscountItem>(binding.root) {

        /**
         * Each coupon holder creates its nested adapter once and reuses it across binds.
         */
        private val couponAdapter = DescriptionAdapter()

        init {
            binding.actionTextView.setOnClickListener {
                // item is whatever super.bind last stored; a tap before any bind finds null and
                // does nothing.
                handleClick(it, item ?: return@setOnClickListener)
            }
            binding.recyclerView.adapter = couponAdapter
            binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        }

        override fun bind(item: DiscountItem?) {
            super.bind(item)
            if (item is DiscountItem.Coupon) {
                // The formatted code text is set even when the code is missing; in that case the
                // view is hidden, so it does not show.
                binding.textViewCouponCode.setVisibleOrGone(!item.couponCode.isNullOrEmpty())
                binding.textViewCouponCode.text =
                    itemView.context.getString(R.string.dca_price_with_variable, item.couponCode)
                binding.secondaryText.text = item.title
                binding.actionTextView.dcaText = itemView.context.getString(R.string.dca_apply_coupon)
                // The apply action is hidden together with the code, so it can only be tapped on
                // coupons that have one.
                binding.actionTextView.setVisibleOrGone(!item.couponCode.isNullOrEmpty())
                binding.imageView.loadImage(R.drawable.dca_ic_coupon)
                // The decorator is hidden on every coupon row.
                binding.viewDecorator.setGone()

                // A null description submits an empty list, clearing a recycled row's; an empty
                // string still submits one entry.
                item.description?.let {
                    couponAdapter.submitList(
                        listOf(
                            DcaCouponList.InnerItemEntity(
                                title = item.description,
                                isEnabled = true
                            )
                        )
                    )
                } ?: couponAdapter.submitList(emptyList())


            }
        }

    }

    class UnknownViewHolder(
        binding: DcaEmptyItemBinding
    ) : ItemViewHolder<DiscountItem>(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<DiscountItem> {
        /**
         * Any number other than DEAL or COUPON, including UNKNOWN's 2, gets the empty-item row.
         */
        return when {
            viewType == ItemViewType.DEAL.viewType -> {
                DealViewHolder(
                    binding = DcaItemImageDetailsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            viewType == ItemViewType.COUPON.viewType -> {
                CouponViewHolder(
                    binding = DcaItemListPanelBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> {
                UnknownViewHolder(
                    DcaEmptyItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Data-class equality compares every field; Empty is a single object and so always equals
     * itself.
     */
    override fun areContentsSame(oldItem: DiscountItem, newItem: DiscountItem): Boolean =
        oldItem == newItem

    /**
     * Because identity is full equality, a coupon whose fields change is treated as one item
     * removed and another inserted, not as an update.
     */
    override fun areItemsSame(oldItem: DiscountItem, newItem: DiscountItem): Boolean {
        return oldItem == newItem
    }

    override fun getItemViewType(position: Int): Int {
        // For a list of Deal, Coupon and Empty, the positions yield 0, 1 and 2.
        val item = items[position]
        return when (item) {
            is DiscountItem.Coupon -> {
                ItemViewType.COUPON.viewType
            }

            is DiscountItem.Deal -> {
                ItemViewType.DEAL.viewType
            }

            else -> {
                // Within the sealed hierarchy, only Empty reaches this branch.
                ItemViewType.UNKNOWN.viewType
            }
        }
    }

    private fun handleClick(view: View, item: DiscountItem) {
        // When no callback is set, taps are dropped.
        onItemClick?.let {
            it(view.id, item)
        }
    }

    /**
     * The numbers must stay distinct, because onCreateViewHolder matches on them to choose a
     * layout.
     */
    enum class ItemViewType(val viewType: Int) {
        DEAL(viewType = 0),
        COUPON(viewType = 1),
        UNKNOWN(viewType = 2)
    }
}
