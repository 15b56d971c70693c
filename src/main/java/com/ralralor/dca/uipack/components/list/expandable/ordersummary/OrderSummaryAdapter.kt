package com.ralralor.dca.uipack.components.list.expandable.ordersummary

import ui.adapter.DiffListAdapter
import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout5.AvailabilityStatus
import app.checkout5.ItemViewHolder
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList.Badge
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList.Choice
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList.ItemEntity
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge
import com.ralralor.dca.uipack.components.text.DcaBadgeView
import ext.capitalize
import ext.defaultColor
import ext.formatPrice
import ext.formatQuantityPrice
import ext.formatRemaining
import ext.getColorCompat
import ext.getDrawableCompat
import ext.hasAtLeast
import ext.joinNonEmpty
import ext.parseColor
import ext.parseQuantity
import ext.setFixedSize
import ext.setGone
import ext.setRadius
import ext.setVisible
import ext.setVisibleOrGone
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import res.ColorIds
import app.res.DrawableIds
import app.res.StringIds
import app.ui.binding.ProductCardBinding3

class OrderSummaryAdapter : DiffListAdapter<ItemEntity, OrderSummaryAdapter.OrderSummaryViewHolder>() {

    var onRemoveListener: ((ItemEntity?) -> Unit)? = null
    var onEditListener: ((ItemEntity?) -> Unit)? = null
    var onPromotionEndListener: ((Date?) -> Unit)? = null
    var onInfoClickListener: ((Badge?) -> Unit)? = null
    var showImages: Boolean = true
    var showDetails: Boolean = true
    var showIcons: Boolean = true

    /**
     * Always false, so every submitted list rebinds each row that keeps its id. That rebind
     * restarts the promotion timer and rebuilds the merged choice lines.
     */
    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = false

    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return oldItem.id == newItem.id
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderSummaryViewHolder {
        val binding = ProductCardBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderSummaryViewHolder(binding)
    }

    inner class OrderSummaryViewHolder(private val binding: ProductCardBinding3) : ItemViewHolder<ItemEntity>(binding.root) {
        private val detailAdapter = OrderLineAdapter()
        private var countDownTimer: CountDownTimer? = null

        init {
            // Passes the clicked view's id together with the bound item.
            itemView.setOnClickListener { onItemClick?.invoke(it.id ,item) }
            binding.expandCollapseWrapperIcon.setOnClickListener { toggleExpanded() }
            binding.expandCollapseWrapperCard.setOnClickListener { toggleExpanded() }
            binding.expandCollapseWrapper.setOnClickListener { toggleExpanded() }
            binding.noteDisplay.actionRemoveIconClickListener = { onRemoveListener?.invoke(item) }
            binding.noteDisplay.actionEditIconClickListener = { onEditListener?.invoke(item) }
            // Passes the badge object itself, which may be null.
            binding.stockBadge.setOnClickListener { onInfoClickListener?.invoke(item?.madeToOrderBadge) }
            binding.itemList.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = detailAdapter
            }
        }

        /**
         * Flips between single and all. The collapsed state shows expandCollapseWrapperCount as a
         * badge; the expanded state clears it.
         */
        private fun toggleExpanded() = with(binding) {
            if (detailAdapter.isShowingAll()) {
                detailAdapter.showSingle()
                with(expandCollapseWrapper) {
                    setDcaText(itemView.context.getString(StringIds.showMore))
                    setDcaBadge(item?.expandCollapseWrapperCount.toString())
                }
                expandCollapseWrapperIcon.setDrawable(DrawableIds.expandIcon)
            } else {
                detailAdapter.showAll()
                with(expandCollapseWrapper) {
                    setDcaText(itemView.context.getString(StringIds.showLess))
                    setDcaBadge(null)
                }
                expandCollapseWrapperIcon.setDrawable(DrawableIds.collapseIcon)
            }
        }

        private fun startPromotionTimer(entity: ItemEntity?) {
            val currentTime = Calendar.getInstance()
            val promotion = entity?.timeBasedPromotion ?: return
            val endDate = promotion.endDate ?: return
            // A promotion already at or past its end date starts no timer and leaves the badge and
            // price untouched.
            if (!currentTime.time.before(endDate)) return
            binding.apply {
                ratingText.setText(promotion.price.formatPrice(entity.currency))
                tbpBadge.setVisible()
                val timeDifferenceInMillis = endDate.time - currentTime.time.time
                // The duration is cut to whole seconds, so 90,500 ms runs as 90,000 ms with 1 s
                // ticks.
                countDownTimer = object : CountDownTimer(
                    TimeUnit.MILLISECONDS.toSeconds(timeDifferenceInMillis) * 1000, 1000
                ) {
                    override fun onTick(remaining: Long) {
                        // The label is recomputed from the wall clock, not from remaining, so the
                        // shown time follows the real end date.
                        val timeString = promotion.endDate.formatRemaining(Calendar.getInstance().time)
                        tbpBadge.setup(
                            DcaTimeBasedPromotionBadge.BadgeEntity(
                                caption = promotion.caption,
                                time = timeString,
                            )
                        )
                    }

                    // Runs only if the timer was not cancelled by a rebind. It restores the
                    // regular price and reports the end date.
                    override fun onFinish() {
                        tbpBadge.setGone()
                        ratingText.setText(entity.price.formatPrice(entity.currency))
                        onPromotionEndListener?.invoke(promotion.endDate)
                    }
                }.start()
            }
        }
        @SuppressLint("SetTextI18n")
        override fun bind(entity: ItemEntity?) {
            super.bind(entity)
            // A recycled holder may still own a running timer. Its onFinish would reset ratingText
            // and fire onPromotionEndListener with the previous item's end date.
            countDownTimer?.cancel()
            startPromotionTimer(entity)
            binding.apply {
                badgeViewLayout.setDcaPreOrderStartTime(entity?.preOrder?.preOrderStartTime)
                primaryBadge.apply {
                    text = entity?.calorie?.text.joinNonEmpty(entity?.calorie?.unitOfMeasure)
                    setVisibleOrGone(text.isNotEmpty())
                    setDcaBackgroundColor(itemView.context.defaultColor)
                }
                expandCollapseWrapper.setVisibleOrGone(entity?.choices.hasAtLeast(1))
                originalPriceText.text = entity?.text
                priceText.text = entity?.count.toString()
                ratingText.text = entity?.price.formatPrice(entity?.currency)
                // The badge is hidden only when there is no promotion at all. Otherwise
                // startPromotionTimer controls it.
                if (entity?.timeBasedPromotion == null)
                tbpBadge.setGone()

                // Both null and empty point values hide the badge.
                if (entity?.loyaltyPoints.isNullOrEmpty().not()) {
                    discountBadge.setVisible()
                    discountBadge.setText("${entity?.loyaltyPoints} ${discountBadge.context.getString(StringIds.pointsLabel).capitalize()}")
                    discountBadge.setBadgePadding(12, 10)
                }else {
                    discountBadge.setGone()
                }

                stockBadge.setDcaType(DcaBadgeView.BadgeType.PRIMARY)
                entity?.madeToOrderBadge?.let { stockBadgeEntity ->
                    if (stockBadgeEntity.isMadeToOrderBadge) {
                        stockBadge.apply {
                            val hasText = !stockBadgeEntity.text.isNullOrEmpty()
                            setVisibleOrGone(hasText)
                            if (hasText) {
                                setText(stockBadgeEntity.text)
                                val color = stockBadgeEntity.color
                                // A non-empty color string is parsed; otherwise the context's
                                // default color is used.
                                val badgeBackgroundColor = if (!color.isNullOrEmpty()) {
                                    color.parseColor()
                                } else {
                                    itemView.context.defaultColor
                                }
                                setDcaBackgroundColor(badgeBackgroundColor)

                                stockBadgeEntity.badgeStartIcon?.let {
                                    setDcaIconStart(itemView.context.getDrawableCompat(it))
                                }

                                stockBadgeEntity.badgeEndIconWithStartIcon?.let {
                                    setDcaIconEndWithIconStart(itemView.context.getDrawableCompat(it))
                                }

                                setDcaPrimaryTextColor(itemView.context.getColorCompat(ColorIds.badgeText))
                            }
                        }
                    }
                }

                // showImages is read only during bind, so changing it affects only rows bound
                // afterwards.
                productImage.setVisibleOrGone(showImages)
                if (showImages) {
                    productImage.loadImage(entity?.thumbnail) {
                        setFixedSize(this)
                        setRadius(this, 24)
                    }
                }
                expandCollapseWrapperCard.setVisibleOrGone(entity?.choices.hasAtLeast(1))
                // A null flag counts as false and hides the note.
                val showNote = entity?.isNoteViewAvailable == true
                noteDisplay.setVisibleOrGone(showNote)
                if (showNote) {
                    noteDisplay.setDcaNote(entity?.productNote)
                    noteDisplay.setDcaIconsVisibility(showIcons)
                }

                // Choices sharing a text, including null, become one line. mutableMapOf keeps
                // first-seen order, and the first Choice object is reused with its value
                // overwritten.
                entity?.choices?.takeIf { it.isNotEmpty() }?.let { choices ->
                    // Choices with the same text are merged into one line
                    val uniqueChoicesMap = mutableMapOf<String?, Choice>()
                    val valueList = mutableListOf<String?>()
                    entity.choices?.forEach { choice ->
                        if (!uniqueChoicesMap.containsKey(choice.text)) {
                            uniqueChoicesMap[choice.text] = choice
                            // The quantity is scaled by the item count. For example, qty 2 with
                            // count "3" gives 6.
                            uniqueChoicesMap[choice.text]?.value = formatQuantityPrice(
                                choice.value,
                                choice.qty?.times(entity.count.parseQuantity()),
                                choice.price,
                                choice.specialPrice,
                                entity.currency
                            )
                        } else {
                            // valueList is reused, so it must be cleared. It then holds only the
                            // text built so far plus the new choice.
                            valueList.clear()
                            valueList.add(uniqueChoicesMap[choice.text]?.value)
                            valueList.add(
                                formatQuantityPrice(
                                    choice.value,
                                    choice.qty?.times(entity.count.parseQuantity()),
                                    choice.price,
                                    choice.specialPrice,
                                    entity.currency
                                )
                            )

                            // Duplicates stack as "A<br>B<br>C". Null entries are dropped, and
                            // OrderLineAdapter renders the result as HTML.
                            uniqueChoicesMap[choice.text]?.value = valueList.filterNotNull().joinToString("<br>")
                        }
                    }

                    expandCollapseWrapper.setVisibleOrGone(uniqueChoicesMap.values.toList().hasAtLeast(1))
                    expandCollapseWrapperCard.setVisibleOrGone(uniqueChoicesMap.values.toList().hasAtLeast(1))
                    // The map values are copied into a new list before submission.
                    detailAdapter.submitList(uniqueChoicesMap.values.toList())
                    // Each bind starts the detail list in single mode.
                    detailAdapter.showSingle()
                }
                // Brings the label, badge and icon in line with the detail adapter's mode, the
                // same way toggleExpanded does.
                if (entity?.choices.hasAtLeast(1)) {
                    if (detailAdapter.isShowingAll()) {
                        with(expandCollapseWrapper) {
                            setDcaText(itemView.context.getString(StringIds.showLess))
                            setDcaBadge(null)
                        }
                        expandCollapseWrapperIcon.setDrawable(DrawableIds.collapseIcon)
                    } else {
                        with(expandCollapseWrapper) {
                            setDcaText(itemView.context.getString(StringIds.showMore))
                            setDcaBadge(entity?.expandCollapseWrapperCount.toString())
                        }
                        expandCollapseWrapperIcon.setDrawable(DrawableIds.expandIcon)
                    }
                }

                // Shown only when the status equals the pre-order code exactly.
                badgeViewLayout.setVisibleOrGone(entity?.availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code)
            }
        }
    }
    companion object
}
