package com.ralralor.dca.uipack.components.list.vertical.applicableCoupon

import adapter.DiffListAdapter
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.checkout5.PromotionType
import app.checkout5.RedeemStatus
import databinding.CardTextBinding
import ext.resolveColor
import ext.setFullOpacity
import ext.setHalfOpacity
import ext.setVisibleOrInvisible
import res.ColorIds
import app.res.StringIds
import app.res.StyleableIds

/**
 * Takes ownership of itemStyle: it is recycled during construction, so the caller must not read
 * from it afterwards.
 */
class ApplicableCouponAdapter(
    private val itemStyle: TypedArray
) : DiffListAdapter<DcaApplicableCouponList.CouponItem, ApplicableCouponAdapter.ApplicableCouponViewHolder>() {
    private var textColor = Color.BLACK

    init {
        loadTextColor()
    }

    /**
     * If the colour lookup throws, textColor stays black; recycling sits in finally so the
     * TypedArray is released on both paths.
     */
    private fun loadTextColor() {
        try {
            textColor = itemStyle.getColor(StyleableIds.applicableCouponValueTextColor, textColor)
        } catch (_: Exception) {
        } finally {
            itemStyle.recycle()
        }
    }

    override fun areContentsTheSame(
        oldItem: DcaApplicableCouponList.CouponItem,
        newItem: DcaApplicableCouponList.CouponItem
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Both checks compare with ==, so the content check can never differ from the identity check.
     */
    override fun areItemsTheSame(
        oldItem: DcaApplicableCouponList.CouponItem,
        newItem: DcaApplicableCouponList.CouponItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplicableCouponViewHolder {
        val from = LayoutInflater.from(parent.context)
        val binding = CardTextBinding.inflate(from, parent, false)
        return ApplicableCouponViewHolder(binding)
    }

    inner class ApplicableCouponViewHolder(
        private val binding: CardTextBinding
    ) : ItemViewHolder<DcaApplicableCouponList.CouponItem>(binding.root) {

        init {
            binding.root.setOnClickListener {
                onItemClick?.invoke(it.id, item)
            }
        }

        override fun bind(item: DcaApplicableCouponList.CouponItem?) {
            super.bind(item)
            with(binding) {
                captionText.text = item?.title
                subtitleText.text = item?.subtitle
                titleText.apply {
                    // Holders are reused, so visibility is set on every bind. A null or empty
                    // label hides the title but keeps its space.
                    val show = !item?.label.isNullOrEmpty()
                    setVisibleOrInvisible(show)
                    if (show) text = context.getString(StringIds.couponTitleFormat, item?.label)
                }
                valueText.text = item?.value
                valueText.setDcaTextColor(this@ApplicableCouponAdapter.textColor)
                subtitleText.apply {
                    val show = !item?.subtitle.isNullOrEmpty()
                    setVisibleOrInvisible(show)
                    if (show) {
                        text = item?.subtitle
                    }
                }
                // Only the coupon and Como promotion types restyle the card's stroke. Any other
                // type, or a null item, leaves the card as it is.
                when (item?.promotionType) {
                    PromotionType.COUPON.code -> {
                        itemView.context.resolveColor(
                            when {
                                // Only an explicit false counts as not redeemed. A null applied
                                // gets the redeemed stroke.
                                item?.applied == false -> ColorIds.couponStrokeNotRedeemed
                                else -> ColorIds.couponStrokeRedeemed
                            }
                        ).let {
                            materialCardView.setStrokeColor(it)
                        }
                    }
                    PromotionType.COMO.code -> {
                        // Each status sets the opacity first and then yields a colour id. Opacity
                        // must be set in every branch because a reused card may still be at half
                        // opacity. Only the unmatched cart key dims the card.
                        when (RedeemStatus.fromName(item?.redeemStatus)) {
                            RedeemStatus.REDEEMED_CART_KEY_MATCHED -> {
                                materialCardView.setFullOpacity()
                                ColorIds.couponStrokeRedeemed
                            }
                            RedeemStatus.REDEEMED_CART_KEY_UN_MATCHED -> {
                                materialCardView.setHalfOpacity()
                                ColorIds.couponStrokeUnmatched
                            }
                            RedeemStatus.NOT_REDEEMED -> {
                                materialCardView.setFullOpacity()
                                ColorIds.couponStrokeNotRedeemed
                            }
                        }.let {
                            itemView.context.resolveColor(it)
                        }.let {
                            materialCardView.setStrokeColor(it)
                        }
                    }
                }
            }
        }
    }
}
