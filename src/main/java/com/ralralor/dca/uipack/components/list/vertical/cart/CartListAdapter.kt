package com.ralralor.dca.uipack.components.list.vertical.cart

import adapter.DiffListAdapter
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import catalog.DcaProduct
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge
import com.ralralor.dca.uipack.components.text.DcaBadgeView
import databinding.CartItemBinding
import ext.appendCurrency
import ext.formatPrice
import ext.formatQuantityPrice
import ext.formatRemainingTime
import ext.formatTotal
import ext.getColorCompat
import ext.getDefaultBackgroundColor
import ext.getDrawableCompat
import ext.hasAtLeast
import ext.joinNonEmpty
import ext.orZero
import ext.parseColorOrDefault
import ext.resize
import ext.setGone
import ext.setStrikeThrough
import ext.setVisible
import ext.setVisibleOrGone
import ext.valueOrZero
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

    var onQuantityChangeListener: ((quantity: Int, item: DcaCartList.ItemEntity?, increased: Boolean) -> Unit)? =
        null
    var onTimerFinishListener: ((item: Date) -> Unit)? = null
    var onRemoveListener: ((item: DcaCartList.ItemEntity?) -> Unit)? = null
    var onEditListener: ((item: DcaCartList.ItemEntity?) -> Unit)? = null
    var onTextActionListener: ((CharSequence?, item: DcaCartList.ItemEntity) -> Unit)? = null
    var onDetailsListener: ((item: DcaCartList.Badge?) -> Unit)? = null

    var isQuantityEditable: Boolean = true
        set(value) {
            field = value
            // Rebinds every row so the picker buttons pick up the new flag.
            notifyDataSetChanged()
        }

    private var titleColor: Int
    private var extraTextColor: Int
    private var priceColor: Int
    private var oldPriceColor: Int

    init {
        // Colours are resolved once per adapter from the cartListStyle theme attribute, falling
        // back to black when unset.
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
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        val binding = CartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartItemViewHolder(binding)
    }

    // Replaces the entry with the same unique id whose choices all appear in the given item
    fun updateItem(item: DcaCartList.ItemEntity?) {
        // An entry matches when its uniqueId is equal and each of its choices' optionIds appears
        // in the new item. An entry with null choices never matches. One with empty choices
        // matches on uniqueId alone.
        val current = items.firstOrNull { existing ->
            existing.uniqueId == item?.uniqueId &&
                existing.choices?.all { choice ->
                    item?.choices?.any { it.optionId == choice.optionId } == true
                } == true
        }
        // If no entry matches, the call does nothing.
        if (current != null) {
            super.replaceItem(item, items.indexOf(current))
            notifyDataSetChanged()
        }
    }

    override fun areItemsTheSame(
        oldItem: DcaCartList.ItemEntity,
        newItem: DcaCartList.ItemEntity,
    ): Boolean {
        // Quantity and choices are part of identity, so a quantity change makes the diff treat the
        // row as a different item rather than a content change.
        return oldItem.id == newItem.id
                && oldItem.choices == newItem.choices
                && oldItem.quantity == newItem.quantity
    }

    override fun areContentsTheSame(
        oldItem: DcaCartList.ItemEntity,
        newItem: DcaCartList.ItemEntity,
    ): Boolean {
        // Always false, so every item that areItemsTheSame pairs up is rebound on each diff.
        return false
    }

    inner class CartItemViewHolder(
        private val binding: CartItemBinding,
    ) : ItemViewHolder<DcaCartList.ItemEntity>(binding.root) {

        private var promoTimer: CountDownTimer? = null
        private val adapter = CartAdapter(context, attrs)

        private val itemMapper = CartItemMapper()

        init {
            with(binding) {
                imageViewProduct.setOnClickListener {
                    // Content clicks remove the mapped item from itemStore before reporting the
                    // click. The plain button at 155 only reports it.
                    itemStore?.removeItem(itemMapper.apply(item))
                    onItemClick?.invoke(it.id, item)
                }
                detailText.setOnClickListener {
                    itemStore?.removeItem(itemMapper.apply(item))
                    onItemClick?.invoke(it.id, item)
                }

                adapter.setOnContentClickListener {
                    itemStore?.removeItem(itemMapper.apply(item))
                    onItemClick?.invoke(it.id, item)
                }

                adapter.setOnTitleClickListener {
                    itemStore?.removeItem(itemMapper.apply(item))
                    onItemClick?.invoke(it.id, item)
                }
                itemView.setBackgroundColor(Color.TRANSPARENT)

                button.setOnClickListener {
                    onItemClick?.invoke(it.id, item)
                }

                note.setActionRemoveIconClickListener {
                    onRemoveListener?.invoke(item)
                }
                note.setActionEditIconClickListener {
                    onEditListener?.invoke(item)
                }

                quantityPicker.setOnQuantityChangeListener { quantity ->
                    item?.quantity = quantity

                    if (quantity > 1) {
                        quantityPicker.setQuantityDecreaseIcon(context.getDrawableCompat(DrawableIds.quantityDecreaseIcon))
                    } else {
                        quantityPicker.setQuantityDecreaseIcon(context.getDrawableCompat(DrawableIds.quantityMinimumIcon))
                    }

                    // At the minimum quantity the picker buttons are disabled
                    var priceIncreased = false
                    // Buttons are only disabled here at quantity 1. Re-enabling happens only
                    // through bind or the isQuantityEditable setter.
                    if (quantity == 1) {
                        applyQuantityEnabled(false)
                    }

                    val newTotalPrice = valueOrZero(item?.price?.times(quantity))

                    if (valueOrZero(item?.totalPrice) < newTotalPrice) {
                        priceIncreased = true
                    }

                    item?.totalPrice = newTotalPrice

                    // For discounted items the texts keep their bound discounted values. Only
                    // totalPrice is updated here.
                    if (item?.isItemDiscounted != true) {
                        footerText.text = formatPrice(newTotalPrice, item?.currency)
                        priceText.text =
                            formatTotal(item?.price, quantity)
                                .appendCurrency(item?.currency)
                    }
                    onQuantityChangeListener?.invoke(quantity, item, priceIncreased)
                }

                expandCollapseWrapperCard.setOnClickListener {
                    toggleExpanded()
                }
                expandCollapseWrapper.setOnClickListener {
                    toggleExpanded()
                }

                // bind repeats this after the price texts are set.
                if (item?.priceBasedSelection == true) {
                    priceText.text = context.getString(TextIds.priceOnSelection)
                }

                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter = adapter

                badgeBottom.setOnClickListener {
                    onDetailsListener?.invoke(item?.madeToOrderBadge)
                }

                applyQuantityEnabled(isQuantityEditable && item?.isQtyEnabled == true)
            }
        }

        private fun toggleExpanded() {
            // Switches between showing all choices and one. When collapsing, the count badge is
            // restored and the icon flips.
            val isExpanded = adapter.isShowingAll()
            if (isExpanded) {
                adapter.showSingle()
                binding.expandCollapseWrapper.apply {
                    setDcaText(itemView.context.getString(TextIds.showChoices))
                    setDcaBadge(item?.expandCollapseWrapperCount.toString())
                }
                binding.expandCollapseWrapperIcon.loadDrawable(DrawableIds.expandIcon)
            } else {
                adapter.showAll()
                binding.expandCollapseWrapper.apply {
                    setDcaText(itemView.context.getString(TextIds.hideChoices))
                    setDcaBadge(null)
                }
                binding.expandCollapseWrapperIcon.loadDrawable(DrawableIds.collapseIcon)
            }
        }

        private fun startPromoTimer(item: DcaCartList.ItemEntity?) {
            val currentDate = Calendar.getInstance()
            val promo = item?.timeBasedPromotion
            val endDate = promo?.endDate
            // A timer is started only for a promotion whose end date is still in the future.
            // Expired or dateless promotions leave the badge as it is.
            if (promo != null && endDate != null && currentDate.time.before(endDate)) {
                binding.tbpBadge.setVisible()
                promoTimer =
                    object : CountDownTimer(
                        TimeUnit.MILLISECONDS.toSeconds(endDate.time - currentDate.time.time) * 1000L,
                        1000L
                    ) {
                        override fun onTick(millisUntilFinished: Long) {
                            // The label is recomputed from the wall clock on each tick rather than
                            // from millisUntilFinished, so it tracks endDate even if ticks drift.
                            val date = formatRemainingTime(endDate, Calendar.getInstance().time)
                            binding.tbpBadge.setup(
                                DcaTimeBasedPromotionBadge.BadgeEntity(promo.caption, date)
                            )
                        }

                        // When the countdown ends, the badge is hidden and listeners receive the
                        // promotion end date.
                        override fun onFinish() {
                            binding.tbpBadge.setGone()
                            onTimerFinishListener?.invoke(endDate)
                        }
                    }.start()
            }
        }

        override fun bind(data: DcaCartList.ItemEntity?) {
            super.bind(data)
            // The holder is reused for other items, so the timer from the previous bind is
            // cancelled first. Otherwise it would keep rewriting this badge and fire
            // onTimerFinishListener for an item no longer shown.
            promoTimer?.cancel()
            startPromoTimer(data)

            with(binding) {
                // Calorie text and unit are joined. The badge is hidden when both are empty.
                badge.text = joinNonEmpty(data?.calorie?.text, data?.calorie?.unitOfMeasure)
                badge.setVisibleOrGone(badge.text.isNotEmpty())
                badge.setDcaBackgroundColor(itemView.context.getDefaultBackgroundColor())
                expandCollapseWrapper.setVisibleOrGone(data?.choices.hasAtLeast(1))
                textViewExtra.setVisibleOrGone(!data?.extra.isNullOrEmpty())
                recyclerView.setVisibleOrGone(!data?.choices.isNullOrEmpty())
                badgeViewLayout.setDcaPreOrderStartTime(data?.preOrder?.preOrderStartTime)
                expandCollapseWrapperCard.setVisibleOrGone(data?.choices.hasAtLeast(1))
                val hasLoyaltyPoints = data?.loyaltyPoints != null
                badgeTop.setVisibleOrGone(hasLoyaltyPoints)
                if (hasLoyaltyPoints) {
                    badgeTop.text =
                        badgeTop.context.getString(TextIds.loyaltyPoints, data?.loyaltyPoints)
                }
                quantityPicker.setQuantity(data?.quantity.orZero())
                applyQuantityEnabled(data?.isQtyEnabled == true && isQuantityEditable)

                // Above 1 the normal decrease icon is shown. At 1 or below, including a null
                // quantity read as zero, the minimum icon is used.
                if (data?.quantity.orZero() > 1) {
                    quantityPicker.setQuantityDecreaseIcon(context.getDrawableCompat(DrawableIds.quantityDecreaseIcon))
                } else {
                    quantityPicker.setQuantityDecreaseIcon(context.getDrawableCompat(DrawableIds.quantityMinimumIcon))
                }

                detailText.text = data?.title
                textViewExtra.text = data?.extra
                quantityPicker.setQuantity(data?.quantity ?: 0)

                if (data?.isItemDiscounted == true) {
                    priceText.text =
                        formatTotal(
                            data.discountedPrice,
                            data.quantity
                        )
                            .appendCurrency(data.currency)
                    footerText.text =
                        formatPrice(
                            price = data.discountedTotalPrice,
                            currency = data.currency
                        )
                    textViewOldTotalPrice.text =
                        data.totalPrice?.let { formatPrice(price = it, currency = data.currency) }
                    textViewOldTotalPrice.setStrikeThrough()
                } else {
                    priceText.text =
                        formatTotal(data?.price, data?.quantity)
                            .appendCurrency(data?.currency)
                    footerText.text =
                        formatPrice(price = data?.totalPrice, currency = data?.currency)
                }

                // The struck-through old total is shown only for discounted items.
                textViewOldTotalPrice.setVisibleOrGone(data?.isItemDiscounted == true)

                // The badge is hidden here only when the item has no promotion. An expired
                // promotion leaves it as it was.
                if (data?.timeBasedPromotion == null) {
                    binding.tbpBadge.setGone()
                }

                badgeBottom.apply {
                    setDcaType(DcaBadgeView.BadgeType.PRIMARY)
                    val madeToOrderBadge = data?.madeToOrderBadge
                    // The made-to-order badge shows only when it exists, is flagged as
                    // made-to-order and has non-empty text.
                    val isVisible =
                        madeToOrderBadge != null
                            && madeToOrderBadge.isMadeToOrderBadge
                            && !madeToOrderBadge.text.isNullOrEmpty()
                    setVisibleOrGone(isVisible)
                    if (isVisible) {
                        text = madeToOrderBadge?.text
                        val color =
                            madeToOrderBadge?.color?.takeIf { it.isNotEmpty() }?.parseColorOrDefault()
                                ?: itemView.context.getDefaultBackgroundColor()
                        setDcaBackgroundColor(color)
                        madeToOrderBadge?.badgeStartIcon?.let {
                            // Icon values are converted to Int and used as drawable resource ids.
                            setDcaIconStart(
                                itemView.context.getDrawableCompat(it.toInt())
                            )
                        }
                        madeToOrderBadge?.badgeEndIconWithStartIcon?.let {
                            setDcaIconEndWithIconStart(
                                itemView.context.getDrawableCompat(it.toInt())
                            )
                        }
                        setDcaPrimaryTextColor(
                            itemView.context.getColorCompat(StringIds.badgeTextColor)
                        )
                    }
                }

                // This must come after the price text assignments above so the price-on-selection
                // label replaces them.
                if (data?.priceBasedSelection == true) {
                    priceText.text = context.getString(TextIds.priceOnSelection)
                }

                // Choices sharing an id are merged into one entry, their values joined with <br>
                data?.choices?.let { choices ->
                    if (choices.isNotEmpty()) {
                        // mutableMapOf keeps insertion order, so merged choices appear in the
                        // order their id was first seen.
                        val list = mutableMapOf<Any?, DcaCartList.Choice>()
                        val values = mutableListOf<String?>()
                        for (choice in choices) {
                            if (list.containsKey(choice.id)) {
                                // values holds only the already merged text plus the new line, so
                                // a third duplicate still appends. A, B, C gives "A<br>B<br>C".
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
                                // The choice is copied so writing the formatted value does not
                                // change the item's own choice.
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
                        expandCollapseWrapper.setVisibleOrGone(list.values.hasAtLeast(1))
                        expandCollapseWrapperCard.setVisibleOrGone(list.values.hasAtLeast(1))
                        // Every bind resets the choice list to its single-entry view.
                        adapter.submitList(list.values.toList())
                        adapter.showSingle()
                    }
                }

                // The header text and icon follow whatever state the choice adapter is in after
                // the submit above.
                if (data?.choices.hasAtLeast(1)) {
                    val isExpanded = adapter.isShowingAll()
                    if (isExpanded) {
                        binding.expandCollapseWrapper.apply {
                            setDcaText(itemView.context.getString(TextIds.hideChoices))
                            setDcaBadge(null)
                        }
                        binding.expandCollapseWrapperIcon.loadDrawable(DrawableIds.collapseIcon)
                    } else {
                        binding.expandCollapseWrapper.apply {
                            setDcaText(itemView.context.getString(TextIds.showChoices))
                            setDcaBadge(data?.expandCollapseWrapperCount.toString())
                        }
                        binding.expandCollapseWrapperIcon.loadDrawable(DrawableIds.expandIcon)
                    }
                }


                detailText.setTextColor(titleColor)
                priceText.setTextColor(priceColor)
                footerText.setTextColor(oldPriceColor)
                textViewExtra.setTextColor(extraTextColor)

                imageViewProduct.loadImage(data?.image) {
                    resize()
                }

                // The note content is set only when the note is visible.
                val isNoteVisible = data?.isNoteViewAvailable == true
                note.setVisibleOrGone(isNoteVisible)
                if (isNoteVisible) {
                    note.setDcaNote(data?.productNote)
                }

                // The pre-order badge layout is visible only for the pre-order availability code.
                if (data?.availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code) {
                    binding.badgeViewLayout.setVisible()
                } else {
                    binding.badgeViewLayout.setGone()
                }
            }
        }

        private fun applyQuantityEnabled(enabled: Boolean) {
            with(binding) {
                quantityPicker.updateButtonStates(enabled, enabled)
            }
        }
    }
}
