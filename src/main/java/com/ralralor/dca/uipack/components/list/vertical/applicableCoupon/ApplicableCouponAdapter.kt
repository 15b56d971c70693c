/*
 * Displays coupon items as cards. The constructor reads a value text colour once from the given
 * style array and then recycles the array. Each bound row fills in the caption, coupon code, price
 * and expiry text, then sets the card's opacity and stroke colour from the promotion type and
 * redeem state. A tap on a row passes the view's id and the bound item to onItemClick.
 */
package com.ralralor.dca.uipack.components.list.vertical.applicableCoupon

import ui.adapter.DiffListAdapter
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.checkout5.PromotionType
import app.checkout5.RedeemStatus
import app.ui.binding.CardTextBinding2 as CardTextBinding
import app.ui.ext.ContextUtils
import app.ui.ext.setFullOpacity
import app.ui.ext.setHalfOpacity
import app.ui.ext.setVisibleOrInvisible
import app.res.ColorIds
import app.res.StringIds
import app.res.StyleableIds

class ApplicableCouponAdapter(
    private val itemStyle: TypedArray
) : DiffListAdapter<DcaApplicableCouponList.CouponItem, ApplicableCouponAdapter.ApplicableCouponViewHolder>() {
    /**
     * Stays black when the style array has no such attribute or reading it throws.
     */
    private var textColor = Color.BLACK

    init {
        loadTextColor()
    }

    private fun loadTextColor() {
        try {
            textColor = itemStyle.getColor(StyleableIds.applicableCouponValueTextColor, textColor)
        } catch (_: Exception) {
        } finally {
            // The recycle sits in finally, so the array is released even if getColor throws. The
            // adapter owns the array it is given, and callers must not read it after construction.
            itemStyle.recycle()
        }
    }

    override fun areContentsTheSame(
        oldItem: DcaApplicableCouponList.CouponItem,
        newItem: DcaApplicableCouponList.CouponItem
    ): Boolean {
        return oldItem == newItem
    }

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
                // A tap is ignored while no item is bound, because the elvis returns from the
                // listener lambda.
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }
        }

        override fun bind(item: DcaApplicableCouponList.CouponItem?) {
            super.bind(item)
            with(binding) {
                captionText.text = item?.title
                subtitleText.text = item?.expiresDate
                titleText.apply {
                    // Shown only for a non-null, non-empty code. The text is replaced only when
                    // shown, so a hidden title keeps whatever text it had before.
                    val show = !item?.couponCode.isNullOrEmpty()
                    setVisibleOrInvisible(show)
                    if (show) text = context.getString(StringIds.couponTitleFormat, item?.couponCode)
                }
                valueText.text = item?.price
                // One colour from the adapter's style lookup is applied to every row.
                valueText.dcaTextColor = this@ApplicableCouponAdapter.textColor
                subtitleText.apply {
                    val show = !item?.expiresDate.isNullOrEmpty()
                    setVisibleOrInvisible(show)
                    if (show) {
                        text = item?.expiresDate
                    }
                }
                // Types matching neither code fall through. The card's opacity and stroke then
                // stay as they were from the view's previous binding.
                when (item?.promotionType) {
                    PromotionType.COUPON.code -> {
                        cardView.setFullOpacity()
                        ContextUtils.resolveColor(itemView.context,
                            when {
                                // Only an explicit false selects the not-redeemed stroke. For
                                // example, null or true both give couponStrokeRedeemed.
                                item?.isCouponApplied == false -> ColorIds.couponStrokeNotRedeemed
                                else -> ColorIds.couponStrokeRedeemed
                            }
                        ).let {
                            cardView.setStrokeColor(it)
                        }
                    }
                    PromotionType.COMO.code -> {
                        // Each state branch sets the opacity and yields a colour resource id,
                        // which is then resolved and applied as the stroke. A matched key gives
                        // full opacity, and an unmatched key gives half opacity with the unmatched
                        // colour.
                        when (RedeemStatus.findByName(item?.comoPromotionState)) {
                            RedeemStatus.REDEEMED_CART_KEY_MATCHED -> {
                                cardView.setFullOpacity()
                                ColorIds.couponStrokeRedeemed
                            }
                            RedeemStatus.REDEEMED_CART_KEY_UN_MATCHED -> {
                                cardView.setHalfOpacity()
                                ColorIds.couponStrokeUnmatched
                            }
                            RedeemStatus.NOT_REDEEMED -> {
                                cardView.setFullOpacity()
                                ColorIds.couponStrokeNotRedeemed
                            }
                        }.let {
                            ContextUtils.resolveColor(itemView.context, it)
                        }.let {
                            cardView.setStrokeColor(it)
                        }
                    }
                }
            }
        }
    }
}
