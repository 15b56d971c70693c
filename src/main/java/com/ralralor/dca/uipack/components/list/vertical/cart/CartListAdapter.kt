/*
 * Shows cart entries as rows and keeps each row's price, quantity, choices and badges in step with
 * a mutable item entity. The theme colors are read once when the adapter is built, and every bind
 * reapplies them. Each view holder wires its click and quantity listeners once in init, then fills
 * the views in bind. A quantity change writes the new quantity and total straight into the bound
 * entity, redraws the price labels and reports to onQuantityChangeListener. Choices go to a nested
 * CartAdapter that each row owns, and a per-row CountDownTimer drives the time-based promotion
 * badge.
 */
package com.ralralor.dca.uipack.components.list.vertical.cart

import ui.selectionlist.DiffListAdapter
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ecommerce.Product as DcaProduct
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge
import com.ralralor.dca.uipack.components.text.DcaBadgeView
import app.ui.binding.CartItemBinding2 as CartItemBinding
import app.ui.ext.appendCurrency
import app.ui.ext.PriceFormatter
import app.ui.ext.formatQuantityPrice
import app.ui.ext.formatTimeDifference
import app.ui.ext.formatQuantityTimesPrice
import app.ui.ext.ContextUtils
import app.ui.ext.getDrawableCompat
import app.ui.ext.sizeGreaterThan
import app.ui.ext.joinNonEmpty
import app.ui.ext.orZero
import app.ui.ext.parseColorOrDefault
import app.ui.ext.resize
import app.ui.ext.setGone
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.checkout5.AvailabilityStatus
import app.checkout5.ItemViewHolder
import app.res.AttrIds
import app.res.DrawableIds
import app.res.StringIds
import app.res.StyleableIds
import app.res.TextIds
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class CartListAdapter(
    private val context: Context,
    private val attrs: AttributeSet?,
) : DiffListAdapter<DcaProduct, DcaCartList.ItemEntity, CartListAdapter.CartItemViewHolder>() {

    /**
     * Called after the entity's quantity and totalPrice have already been overwritten; increased
     * is true only when the new total is above the total stored before the change.
     */
    var onQuantityChangeListener: ((quantity: Int, item: DcaCartList.ItemEntity?, increased: Boolean) -> Unit)? =
        null
    /**
     * Receives the promotion's end date once a row's countdown reaches zero.
     */
    var onTimerFinishListener: ((item: Date) -> Unit)? = null
    var onRemoveListener: ((item: DcaCartList.ItemEntity?) -> Unit)? = null
    var onEditListener: ((item: DcaCartList.ItemEntity?) -> Unit)? = null
    var onTextActionListener: ((CharSequence?, item: DcaCartList.ItemEntity) -> Unit)? = null
    var onDetailsListener: ((item: DcaCartList.Badge?) -> Unit)? = null

    /**
     * The setter rebinds every row, so each bind runs applyQuantityEnabled again with the new
     * value combined with the item's own isQtyEnabled.
     */
    var isQuantityEditable: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * These four colors are filled once in init and set on the text views in every bind; each
     * falls back to black when the theme gives no value.
     */
    private var titleColor: Int
    private var extraTextColor: Int
    private var priceColor: Int
    private var oldPriceColor: Int

    init {
        // Resolves the attributes from attrs, then from the theme's AttrIds.cartListStyle; the 0
        // means no fallback style resource.
        var typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.cartListAdapter,
            AttrIds.cartListStyle,
            0
        )
        titleColor =
            typedArray.getColor(StyleableIds.titleColor, Color.BLACK)
        extraTextColor = typedArray.getColor(
            StyleableIds.extraTextColor,
            Color.BLACK
        )
        priceColor =
            typedArray.getColor(StyleableIds.priceColor, Color.BLACK)
        oldPriceColor =
            typedArray.getColor(StyleableIds.oldPriceColor, Color.BLACK)
        // The TypedArray is recycled only after all four colors are read, so it must not be
        // touched after this.
        typedArray.recycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        val binding = CartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartItemViewHolder(binding)
    }

    // Replaces the entry with the same unique id whose choices all appear in the given item
    fun updateItem(item: DcaCartList.ItemEntity?) {
        // An existing entry with null choices never matches, and one with an empty choices list
        // matches on id alone. Example: existing choices {a, b} match an incoming {a, b, c} but
        // not {a, c}.
        val current = items.firstOrNull { existing ->
            existing.id == item?.id &&
                existing.choices?.all { choice ->
                    item?.choices?.any { it.id == choice.id } == true
                } == true
        }
        // When nothing matches, the call does nothing; on a match the whole list is redrawn, not
        // just the replaced row.
        if (current != null) {
            super.replaceItem(item, items.indexOf(current))
            notifyDataSetChanged()
        }
    }

    /**
     * Quantity is part of identity, so a row whose quantity changed is diffed as a different item
     * rather than the same one with new contents.
     */
    override fun areItemsTheSame(
        oldItem: DcaCartList.ItemEntity,
        newItem: DcaCartList.ItemEntity,
    ): Boolean {
        return oldItem.id == newItem.id
                && oldItem.choices == newItem.choices
                && oldItem.quantity == newItem.quantity
    }

    override fun areContentsTheSame(
        oldItem: DcaCartList.ItemEntity,
        newItem: DcaCartList.ItemEntity,
    ): Boolean {
        // Always false, so every item judged the same is still rebound when a new list is diffed.
        return false
    }

    inner class CartItemViewHolder(
        private val binding: CartItemBinding,
    ) : ItemViewHolder<DcaCartList.ItemEntity>(binding.root) {

        /**
         * Holds the running countdown so bind can cancel it before it starts one for the newly
         * bound item.
         */
        private var promoTimer: CountDownTimer? = null
        /**
         * Each row has its own adapter for its choices, and it is attached to the row's
         * recyclerView further down in init.
         */
        private val adapter = CartAdapter(context, attrs)

        private val itemMapper = CartItemMapper()

        init {
            with(binding) {
                image.setOnClickListener {
                    // The mapped form of the item is removed from dataSource before onItemClick
                    // runs; when item is null, the removal still runs and only the callback is
                    // skipped.
                    dataSource?.removeItem(itemMapper.apply(item))
                    onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
                }
                detailText.setOnClickListener {
                    dataSource?.removeItem(itemMapper.apply(item))
                    onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
                }

                // The nested choice list's content and title clicks follow the same
                // remove-then-report order as the image and detail text.
                adapter.onContentClickListener = {
                    dataSource?.removeItem(itemMapper.apply(item))
                    item?.let { entity -> onItemClick?.invoke(it.id, entity) }
                }

                adapter.onTitleClickListener = {
                    dataSource?.removeItem(itemMapper.apply(item))
                    item?.let { entity -> onItemClick?.invoke(it.id, entity) }
                }
                itemView.setBackgroundColor(Color.TRANSPARENT)

                // Unlike the image and text clicks, the button reports the click without removing
                // anything from dataSource.
                button.setOnClickListener {
                    onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
                }

                note.actionRemoveIconClickListener = {
                    onRemoveListener?.invoke(item)
                }
                note.actionEditIconClickListener = {
                    onEditListener?.invoke(item)
                }

                // Example with price 2.50 and a stored total of 5.00: a change to 3 stores 7.50
                // and reports increased as true, while a change to 1 stores 2.50 and reports
                // false.
                quantityPicker.onQuantityChangeListener = { quantity ->
                    item?.quantity = quantity

                    if (quantity > 1) {
                        // The icon choice matches the one in bind, so a rebind and a live change
                        // show the same decrease icon.
                        quantityPicker.quantityDecreaseIcon = context.getDrawableCompat(DrawableIds.quantityDecreaseIcon)
                    } else {
                        quantityPicker.quantityDecreaseIcon = context.getDrawableCompat(DrawableIds.quantityMinimumIcon)
                    }

                    // At the minimum quantity the picker's decrease button is disabled
                    var priceIncreased = false
                    // Decrease alone is disabled here at quantity 1. Re-enabling happens only
                    // through bind or the isQuantityEditable setter.
                    if (quantity == 1) {
                        quantityPicker.setDecreaseButtonEnabled(false)
                    }

                    val newTotalPrice = PriceFormatter.valueOrZero(item?.price?.times(quantity))

                    if (PriceFormatter.valueOrZero(item?.totalPrice) < newTotalPrice) {
                        priceIncreased = true
                    }

                    item?.totalPrice = newTotalPrice

                    if (item?.isItemDiscounted != true) {
                        // Discounted items keep the labels from their last bind here, because only
                        // bind computes their discounted text.
                        footerText.text = PriceFormatter.formatPrice(newTotalPrice, item?.currency)
                        priceText.text =
                            item?.price.formatQuantityTimesPrice(quantity)
                                .appendCurrency(item?.currency)
                    }
                    onQuantityChangeListener?.invoke(quantity, item, priceIncreased)
                }

                // Tapping the card or the action text toggles the same expanded state of the
                // nested choice list.
                cardSecondary.setOnClickListener {
                    toggleExpanded()
                }
                actionText.setOnClickListener {
                    toggleExpanded()
                }

                // bind runs the same check again after it sets the prices, so the
                // price-on-selection text wins over the computed price there too.
                if (item?.isPriceBasedSelection == true) {
                    priceText.text = context.getString(TextIds.priceOnSelection)
                }

                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter = adapter

                badgeBottom.setOnClickListener {
                    onDetailsListener?.invoke(item?.madeToOrderBadge)
                }

                // bind applies the same combined condition again for each item it shows.
                applyQuantityEnabled(isQuantityEditable && item?.isQtyEnabled == true)
            }
        }

        /**
         * The current state is read from the nested adapter, so the header text, count badge and
         * arrow icon follow whatever that adapter reports.
         */
        private fun toggleExpanded() {
            val isExpanded = adapter.isShowingAll()
            if (isExpanded) {
                adapter.showSingle()
                binding.actionText.apply {
                    dcaText = itemView.context.getString(TextIds.showChoices)
                    dcaBadge = item?.expandCollapseWrapperCount.toString()
                }
                binding.imageSecondary.loadImage(DrawableIds.expandIcon)
            } else {
                adapter.showAll()
                binding.actionText.apply {
                    dcaText = itemView.context.getString(TextIds.hideChoices)
                    dcaBadge = null
                }
                binding.imageSecondary.loadImage(DrawableIds.collapseIcon)
            }
        }

        /**
         * A timer starts only for a promotion with an end date still in the future; otherwise
         * nothing is started and the badge is left alone here.
         */
        private fun startPromoTimer(item: DcaCartList.ItemEntity?) {
            val currentDate = Calendar.getInstance()
            val promo = item?.timeBasedPromotion
            val endDate = promo?.endDate
            if (promo != null && endDate != null && currentDate.time.before(endDate)) {
                binding.timeBadge.setVisible()
                // The remaining time is cut to whole seconds, e.g. 90,500 ms left gives 90 s, so
                // the timer runs for 90,000 ms and ticks every second.
                promoTimer =
                    object : CountDownTimer(
                        TimeUnit.MILLISECONDS.toSeconds(endDate.time - currentDate.time.time) * 1000L,
                        1000L
                    ) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Each tick recomputes the label from the end date and the current
                            // clock, not from millisUntilFinished.
                            val date = endDate.formatTimeDifference(Calendar.getInstance().time)
                            binding.timeBadge.setup(
                                DcaTimeBasedPromotionBadge.Entity(promo.caption, date) as DcaTimeBasedPromotionBadge.Entity?
                            )
                        }

                        // On expiry the badge is hidden before the listener gets the end date.
                        override fun onFinish() {
                            binding.timeBadge.setGone()
                            onTimerFinishListener?.invoke(endDate)
                        }
                    }.start()
            }
        }

        override fun bind(data: DcaCartList.ItemEntity?) {
            super.bind(data)
            // The old timer is canceled first so a recycled row stops ticking for the item it
            // showed before.
            promoTimer?.cancel()
            startPromoTimer(data)

            with(binding) {
                // The calorie badge shows only when the joined text and unit are not empty.
                badge.text = data?.calorie?.text.joinNonEmpty(data?.calorie?.unitOfMeasure)
                badge.setVisibleOrGone(badge.text.isNotEmpty())
                badge.dcaBackgroundColor = ContextUtils.getBackgroundColor(itemView.context)
                // These visibilities are set again after the choices are merged further down,
                // using the merged list.
                actionText.setVisibleOrGone(data?.choices.sizeGreaterThan(0))
                subtitleText.setVisibleOrGone(!data?.extra.isNullOrEmpty())
                recyclerView.setVisibleOrGone(!data?.choices.isNullOrEmpty())
                preOrderBadge.dcaPreOrderStartTime = data?.preOrder?.preOrderStartTime
                cardSecondary.setVisibleOrGone(data?.choices.sizeGreaterThan(0))
                // The loyalty text is set only when points exist, and the badge is hidden
                // otherwise.
                val hasLoyaltyPoints = data?.loyaltyPoints != null
                badgeTop.setVisibleOrGone(hasLoyaltyPoints)
                if (hasLoyaltyPoints) {
                    badgeTop.text =
                        badgeTop.context.getString(TextIds.loyaltyPoints, data?.loyaltyPoints)
                }
                quantityPicker.quantity = data?.quantity.orZero()
                applyQuantityEnabled(data?.isQtyEnabled == true && isQuantityEditable)

                // Quantity 0 or 1 shows the minimum icon; anything above 1 shows the normal
                // decrease icon.
                if (data?.quantity.orZero() > 1) {
                    quantityPicker.quantityDecreaseIcon = context.getDrawableCompat(DrawableIds.quantityDecreaseIcon)
                } else {
                    quantityPicker.quantityDecreaseIcon = context.getDrawableCompat(DrawableIds.quantityMinimumIcon)
                }

                detailText.text = data?.title
                subtitleText.text = data?.extra
                quantityPicker.quantity = data?.quantity ?: 0

                // Example: discounted price 4, quantity 2 and discounted total 8 give the
                // 4-times-quantity line and a footer of 8, while titleText shows the undiscounted
                // totalPrice struck through.
                if (data?.isItemDiscounted == true) {
                    priceText.text =
                        data.discountedPrice.formatQuantityTimesPrice(data.quantity)
                            .appendCurrency(data.currency)
                    footerText.text =
                        PriceFormatter.formatPrice(
                            value = data.discountedTotalPrice,
                            currency = data.currency
                        )
                    titleText.text =
                        data.totalPrice?.let { PriceFormatter.formatPrice(value = it, currency = data.currency) }
                    // The strike-through is only set in this branch; in the other branch titleText
                    // is hidden just below, so it is not visible there.
                    titleText.setStrikeThrough()
                } else {
                    priceText.text =
                        data?.price.formatQuantityTimesPrice(data?.quantity)
                            .appendCurrency(data?.currency)
                    footerText.text =
                        PriceFormatter.formatPrice(value = data?.totalPrice, currency = data?.currency)
                }

                titleText.setVisibleOrGone(data?.isItemDiscounted == true)

                // Only a missing promotion hides the time badge here; when a promotion is present,
                // startPromoTimer decides whether it shows.
                if (data?.timeBasedPromotion == null) {
                    binding.timeBadge.setGone()
                }

                badgeBottom.apply {
                    dcaType = DcaBadgeView.BadgeType.PRIMARY
                    val madeToOrderBadge = data?.madeToOrderBadge
                    // The made-to-order badge needs the entity, its flag and non-empty text all at
                    // once.
                    val isVisible =
                        madeToOrderBadge != null
                            && madeToOrderBadge.isMadeToOrderBadge
                            && !madeToOrderBadge.text.isNullOrEmpty()
                    setVisibleOrGone(isVisible)
                    if (isVisible) {
                        text = madeToOrderBadge?.text
                        // A missing or empty color string falls back to the theme background color
                        // instead of being parsed.
                        val color =
                            madeToOrderBadge?.color?.takeIf { it.isNotEmpty() }?.parseColorOrDefault()
                                ?: ContextUtils.getBackgroundColor(itemView.context)
                        dcaBackgroundColor = color
                        // The icon fields hold numbers that are turned into drawable resource ids
                        // with toInt().
                        madeToOrderBadge?.badgeStartIcon?.let {
                            dcaIconStart =
                                itemView.context.getDrawableCompat(it.toInt())

                        }
                        madeToOrderBadge?.badgeEndIconWithStartIcon?.let {
                            dcaIconEndWithIconStart =
                                itemView.context.getDrawableCompat(it.toInt())

                        }
                        dcaPrimaryTextColor =
                            ContextUtils.getColorCompat(itemView.context, StringIds.badgeTextColor)

                    }
                }

                // This runs after both price branches, so price-based selection always overrides
                // the computed price text.
                if (data?.isPriceBasedSelection == true) {
                    priceText.text = context.getString(TextIds.priceOnSelection)
                }

                // Choices sharing an id are merged into one entry, their values joined with <br>
                data?.choices?.let { choices ->
                    if (choices.isNotEmpty()) {
                        // Example: choices Cheese and Onion with id 1 and Bacon with id 2 give two
                        // entries. Entry 1 is a copy of Cheese whose value is its formatted text
                        // joined by <br> to Onion's, and entry 2 holds Bacon's formatted text. The
                        // map keeps the order in which each id first appears.
                        val list = mutableMapOf<Any?, DcaCartList.Choice>()
                        val values = mutableListOf<String?>()
                        for (choice in choices) {
                            if (list.containsKey(choice.id)) {
                                // values is cleared on each duplicate, so it only ever holds the
                                // value merged so far plus the new part.
                                values.clear()
                                values.add(list[choice.id]?.value)
                                values.add(
                                    choice.value.formatQuantityPrice(
                                        quantity = choice.quantity?.times(data.quantity.orZero()),
                                        price = choice.price,
                                        specialPrice = choice.specialPrice,
                                        currency = data.currency
                                    )
                                )
                                list[choice.id]?.value =
                                    values.filterNotNull().joinToString("<br>")
                            } else {
                                // Copying keeps the entity's own choices unchanged when the merged
                                // value is written over the entry's value.
                                list[choice.id] = choice.copy()
                                list[choice.id]?.value =
                                    choice.value.formatQuantityPrice(
                                        quantity = choice.quantity?.times(data.quantity.orZero()),
                                        price = choice.price,
                                        specialPrice = choice.specialPrice,
                                        currency = data.currency
                                    )
                            }
                        }
                        actionText.setVisibleOrGone(list.values.sizeGreaterThan(0))
                        cardSecondary.setVisibleOrGone(list.values.sizeGreaterThan(0))
                        adapter.submitList(list.values.toList())
                        // Every bind collapses the choice list to its single-entry view after the
                        // new list is submitted.
                        adapter.showSingle()
                    }
                }

                // The header text and icon are set from the nested adapter's state as it stands
                // right after showSingle.
                if (data?.choices.sizeGreaterThan(0)) {
                    val isExpanded = adapter.isShowingAll()
                    if (isExpanded) {
                        binding.actionText.apply {
                            dcaText = itemView.context.getString(TextIds.hideChoices)
                            dcaBadge = null
                        }
                        binding.imageSecondary.loadImage(DrawableIds.collapseIcon)
                    } else {
                        binding.actionText.apply {
                            dcaText = itemView.context.getString(TextIds.showChoices)
                            dcaBadge = data?.expandCollapseWrapperCount.toString()
                        }
                        binding.imageSecondary.loadImage(DrawableIds.expandIcon)
                    }
                }


                // The theme colors are applied on every bind so recycled rows never keep colors
                // from elsewhere.
                detailText.setTextColor(titleColor)
                priceText.setTextColor(priceColor)
                footerText.setTextColor(priceColor)
                titleText.setTextColor(oldPriceColor)
                subtitleText.setTextColor(extraTextColor)

                // resize is run in the block passed to loadImage.
                image.loadImage(data?.image) {
                    resize()
                }

                // The note content is only assigned when the note is shown.
                val isNoteVisible = data?.isNoteViewAvailable == true
                note.setVisibleOrGone(isNoteVisible)
                if (isNoteVisible) {
                    note.dcaNote = data?.productNote
                }

                // The pre-order badge shows only when the status equals the code of
                // AVAILABLE_FOR_PRE_ORDER, and is hidden for every other status or when there is
                // no data.
                if (data?.availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code) {
                    binding.preOrderBadge.setVisible()
                } else {
                    binding.preOrderBadge.setGone()
                }
            }
        }

        /**
         * Both picker buttons get the same flag; the quantity listener then disables only decrease
         * once quantity reaches 1.
         */
        private fun applyQuantityEnabled(enabled: Boolean) {
            with(binding) {
                quantityPicker.updateButtonStates(enabled, enabled)
            }
        }
    }
}
