/*
 * Renders ordered items as product cards, each with calories, count, price, loyalty points, a
 * made-to-order badge, an image, a note and a nested OrderLineAdapter list of the item's choices
 * that the user can expand or collapse. Choices that share a text are merged into one nested row
 * before the list is submitted. A time-based promotion whose end date is still ahead replaces the
 * shown price and runs a one-second countdown. When the countdown ends, the regular price comes
 * back and onPromotionEndListener is told. Each holder keeps at most one timer: it is cancelled on
 * every bind and on detach, and restarted on attach.
 */
package com.ralralor.dca.uipack.components.list.expandable.ordersummary

import ui.adapter.DiffListAdapter
import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout5.AvailabilityStatus
import app.checkout5.ItemViewHolder
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList.Badge
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList.Choice
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList.ItemEntity
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge
import com.ralralor.dca.uipack.components.text.DcaBadgeView
import app.ui.ext.capitalize
import app.ui.ext.defaultColor
import app.ui.ext.formatPrice
import app.ui.ext.formatQuantityPrice
import app.ui.ext.formatTimeDifference
import app.ui.ext.ContextUtils
import app.ui.ext.getDrawableCompat
import app.ui.ext.sizeGreaterThan
import app.ui.ext.joinNonEmpty
import app.ui.ext.orZero
import app.ui.ext.parseColorOrDefault
import app.ui.ext.setDefaultSize
import app.ui.ext.setGone
import app.ui.ext.setCornerRadius
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StringIds
import app.ui.binding.ProductCardBinding3

class OrderSummaryAdapter : DiffListAdapter<ItemEntity, OrderSummaryAdapter.OrderSummaryViewHolder>() {

    /**
     * These callbacks are read when a click happens, not when the row is bound, so replacing one
     * affects rows that are already on screen.
     */
    var onRemoveListener: ((ItemEntity?) -> Unit)? = null
    var onEditListener: ((ItemEntity?) -> Unit)? = null
    var onPromotionEndListener: ((Date?) -> Unit)? = null
    var onInfoClickListener: ((Badge?) -> Unit)? = null
    /**
     * The display flags are read in bind, so a change only shows on rows bound after it.
     */
    var showImages: Boolean = true
    var showDetails: Boolean = true
    var showIcons: Boolean = true

    /**
     * Always false, so every row whose id matches is reported as changed and rebound on each
     * submitted list. That rebind restarts its promotion timer and collapses its choice list.
     */
    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = false

    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return oldItem.id == newItem.id
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderSummaryViewHolder {
        val binding = ProductCardBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderSummaryViewHolder(binding)
    }

    /**
     * Inner so that clicks and bind can reach the adapter's listeners and display flags.
     */
    inner class OrderSummaryViewHolder(private val binding: ProductCardBinding3) : ItemViewHolder<ItemEntity>(binding.root) {
        /**
         * Each holder owns its own nested adapter, so the expand state belongs to the row and not
         * to the item.
         */
        private val detailAdapter = OrderLineAdapter()
        private var countDownTimer: CountDownTimer? = null

        init {
            // Clicks that arrive while no item is bound are ignored, and the first argument is the
            // clicked view's id.
            itemView.setOnClickListener { onItemClick?.invoke(it.id ,item ?: return@setOnClickListener) }
            binding.thumbnailImage.setOnClickListener { toggleExpanded() }
            binding.cardView.setOnClickListener { toggleExpanded() }
            binding.productName.setOnClickListener { toggleExpanded() }
            binding.noteDisplay.actionRemoveIconClickListener = { onRemoveListener?.invoke(item) }
            binding.noteDisplay.actionEditIconClickListener = { onEditListener?.invoke(item) }
            // Passes the made-to-order badge of the current item, which may be null.
            binding.stockBadge.setOnClickListener { onInfoClickListener?.invoke(item?.madeToOrderBadge) }
            binding.itemList.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = detailAdapter
            }
            // Cancelling before restarting on attach keeps a holder from running two timers. The
            // restart recomputes the remaining time from the clock, so time spent off screen is
            // not lost.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    countDownTimer?.cancel()
                    startPromotionTimer(item)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    countDownTimer?.cancel()
                }
            })
        }

        /**
         * Flips the nested list between all rows and a single row, and sets the label, count badge
         * and icon to match. The same label and icon choice is repeated at the end of bind, so the
         * two must stay in step.
         */
        private fun toggleExpanded() = with(binding) {
            if (detailAdapter.isShowingAll()) {
                detailAdapter.showSingle()
                with(productName) {
                    dcaText = itemView.context.getString(StringIds.showMore)
                    dcaBadge = item?.expandCollapseWrapperCount.toString()
                }
                thumbnailImage.setImageResource(DrawableIds.expandIcon)
            } else {
                detailAdapter.showAll()
                with(productName) {
                    dcaText = itemView.context.getString(StringIds.showLess)
                    dcaBadge = null
                }
                thumbnailImage.setImageResource(DrawableIds.collapseIcon)
            }
        }

        /**
         * Returns without touching the views when there is no promotion, no end date, or the end
         * date is not after now; an end equal to now counts as ended. For example, an end 90,500
         * ms away gives toSeconds 90, so the timer runs 90,000 ms with a tick each second. The
         * sub-second rest is dropped, so onFinish can fire up to a second before the end date.
         */
        private fun startPromotionTimer(entity: ItemEntity?) {
            val currentTime = Calendar.getInstance()
            val promotion = entity?.timeBasedPromotion ?: return
            val endDate = promotion.endDate ?: return
            if (!currentTime.time.before(endDate)) return
            binding.apply {
                // While the promotion runs, ratingText shows the promotion price instead of the
                // item price.
                ratingText.setText(promotion.price.formatPrice(entity.currency))
                promotionBadge.setVisible()
                val timeDifferenceInMillis = endDate.time - currentTime.time.time
                countDownTimer = object : CountDownTimer(
                    TimeUnit.MILLISECONDS.toSeconds(timeDifferenceInMillis) * 1000, 1000
                ) {
                    override fun onTick(remaining: Long) {
                        // Each tick recomputes the text from the current wall clock rather than
                        // from remaining, so the shown time follows real time even if ticks are
                        // late.
                        val timeString = promotion.endDate.formatTimeDifference(Calendar.getInstance().time)
                        promotionBadge.setup(
                            DcaTimeBasedPromotionBadge.Entity(
                                caption = promotion.caption,
                                timer = timeString,
                            ) as DcaTimeBasedPromotionBadge.Entity?
                        )
                    }

                    // Restores the same price text that bind sets, then reports the promotion's
                    // end date.
                    override fun onFinish() {
                        promotionBadge.setGone()
                        ratingText.setText(entity.price.formatPrice(entity.currency))
                        onPromotionEndListener?.invoke(promotion.endDate)
                    }
                }.start()
            }
        }
        @SuppressLint("SetTextI18n")
        override fun bind(entity: ItemEntity?) {
            super.bind(entity)
            // Stops the timer of the item this holder showed before, so it cannot tick into the
            // new item's views.
            countDownTimer?.cancel()
            binding.apply {
                preOrderBadge.dcaPreOrderStartTime = entity?.preOrder?.preOrderStartTime
                primaryBadge.apply {
                    // Calorie text and unit are joined, and the badge is hidden when the result is
                    // empty.
                    text = entity?.calorie?.text.joinNonEmpty(entity?.calorie?.unitOfMeasure)
                    setVisibleOrGone(text.isNotEmpty())
                    dcaBackgroundColor = itemView.context.defaultColor()
                }
                // Hidden when there are no choices; the merge block below sets it again when there
                // are.
                productName.setVisibleOrGone(entity?.choices.sizeGreaterThan(0))
                originalPriceText.text = entity?.text
                priceText.text = entity?.count.toString()
                ratingText.text = entity?.price.formatPrice(entity?.currency)
                // The badge is hidden here. startPromotionTimer shows it for an active promotion.
                promotionBadge.setGone()
                startPromotionTimer(entity)

                // The points badge shows only for a non-empty points string, followed by the
                // capitalized points label.
                if (entity?.loyaltyPoints.isNullOrEmpty().not()) {
                    discountBadge.setVisible()
                    discountBadge.setText("${entity?.loyaltyPoints} ${discountBadge.context.getString(StringIds.pointsLabel).capitalize()}")
                    discountBadge.setBadgePadding(12, 10)
                }else {
                    discountBadge.setGone()
                }

                // The stock badge is reset to primary and hidden first, so a recycled holder never
                // keeps the previous item's badge. It is shown only when isMadeToOrderBadge is set
                // and the text is non-empty.
                stockBadge.dcaType = DcaBadgeView.BadgeType.PRIMARY
                stockBadge.setGone()
                entity?.madeToOrderBadge?.let { stockBadgeEntity ->
                    if (stockBadgeEntity.isMadeToOrderBadge) {
                        stockBadge.apply {
                            val hasText = !stockBadgeEntity.text.isNullOrEmpty()
                            setVisibleOrGone(hasText)
                            if (hasText) {
                                setText(stockBadgeEntity.text)
                                val color = stockBadgeEntity.color
                                // A null or empty colour string uses the default colour; otherwise
                                // the string is parsed with a default as fallback.
                                val badgeBackgroundColor = if (!color.isNullOrEmpty()) {
                                    color.parseColorOrDefault()
                                } else {
                                    itemView.context.defaultColor()
                                }
                                dcaBackgroundColor = badgeBackgroundColor

                                stockBadgeEntity.badgeStartIcon?.let {
                                    dcaIconStart = itemView.context.getDrawableCompat(it)
                                }

                                stockBadgeEntity.badgeEndIconWithStartIcon?.let {
                                    dcaIconEndWithIconStart = itemView.context.getDrawableCompat(it)
                                }

                                dcaPrimaryTextColor = ContextUtils.getColorCompat(itemView.context, ColorIds.badgeText)
                            }
                        }
                    }
                }

                // When images are off, the image view is hidden and nothing is loaded.
                productImage.setVisibleOrGone(showImages)
                if (showImages) {
                    productImage.loadImage(entity?.thumbnail) {
                        setDefaultSize(this)
                        setCornerRadius(this, 24)
                    }
                }
                cardView.setVisibleOrGone(entity?.choices.sizeGreaterThan(0))
                // A null isNoteViewAvailable counts as false; the icon flag only matters when the
                // note is shown.
                val showNote = entity?.isNoteViewAvailable == true
                noteDisplay.setVisibleOrGone(showNote)
                if (showNote) {
                    noteDisplay.dcaNote = entity?.productNote
                    noteDisplay.dcaIconsVisibility = showIcons
                }

                // Choices sharing a text, including null, become one line. mutableMapOf keeps
                // first-seen order, and a copy of the first Choice takes the merged value, so the
                // item's own choices stay as they came.
                entity?.choices?.takeIf { it.isNotEmpty() }?.let { choices ->
                    // Choices with the same text are merged into one line
                    val uniqueChoicesMap = mutableMapOf<String?, Choice>()
                    // One buffer is cleared and reused for each merge, holding the value merged so
                    // far and the new one.
                    val valueList = mutableListOf<String?>()
                    // For example, two choices with text "Size" and values "Large" and "Extra"
                    // become one row "Size" whose value is the formatted "Large", then "<br>",
                    // then the formatted "Extra". A third such choice is appended the same way.
                    // Each quantity is the choice's qty times the item count; a null qty passes
                    // null.
                    entity.choices?.forEach { choice ->
                        if (!uniqueChoicesMap.containsKey(choice.text)) {
                            uniqueChoicesMap[choice.text] = choice.copy()
                            uniqueChoicesMap[choice.text]?.value = choice.value.formatQuantityPrice(
                                choice.qty?.times(entity.count.orZero),
                                choice.price,
                                choice.specialPrice,
                                entity.currency
                            )
                        } else {
                            valueList.clear()
                            valueList.add(uniqueChoicesMap[choice.text]?.value)
                            valueList.add(
                                choice.value.formatQuantityPrice(
                                    choice.qty?.times(entity.count.orZero),
                                    choice.price,
                                    choice.specialPrice,
                                    entity.currency
                                )
                            )

                            // filterNotNull drops a null earlier or new value, so no null is ever
                            // joined in.
                            uniqueChoicesMap[choice.text]?.value = valueList.filterNotNull().joinToString("<br>")
                        }
                    }

                    // The map is non-empty whenever this block runs, so these lines agree with the
                    // earlier visibility checks.
                    productName.setVisibleOrGone(uniqueChoicesMap.values.toList().sizeGreaterThan(0))
                    cardView.setVisibleOrGone(uniqueChoicesMap.values.toList().sizeGreaterThan(0))
                    detailAdapter.submitList(uniqueChoicesMap.values.toList())
                    // Every bind resets the nested list to a single row, so an expanded card
                    // collapses when it is rebound.
                    detailAdapter.showSingle()
                }
                // Matches the labels and icons that toggleExpanded sets, for the state the nested
                // list is in after binding.
                if (entity?.choices.sizeGreaterThan(0)) {
                    if (detailAdapter.isShowingAll()) {
                        with(productName) {
                            dcaText = itemView.context.getString(StringIds.showLess)
                            dcaBadge = null
                        }
                        thumbnailImage.setImageResource(DrawableIds.collapseIcon)
                    } else {
                        with(productName) {
                            dcaText = itemView.context.getString(StringIds.showMore)
                            dcaBadge = entity?.expandCollapseWrapperCount.toString()
                        }
                        thumbnailImage.setImageResource(DrawableIds.expandIcon)
                    }
                }

                // The pre-order badge shows only when the status equals the pre-order status code.
                preOrderBadge.setVisibleOrGone(entity?.availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code)
            }
        }
    }
    companion object
}
