/*
 * Binds selectable basket option rows, each showing a checkbox or a quantity picker, and keeps the
 * adapter's shared selectedItems in step with user input. Checkbox taps and picker changes both
 * set the item's selected flag and quantity, add the item to selectedItems or remove it, and
 * report through the callback properties. The summed quantity compared with maxQuantity decides
 * whether a tap is refused and whether nestedVisible flips, and a flip calls notifyDataSetChanged
 * so every row rebinds. bind resets each row's views, then applies price, tag, badge and
 * nested-group rules in a fixed order in which later steps override earlier ones. Nested options
 * with chosen sub-items are selected during binding, and nested options without any are dropped
 * from the selection.
 */
package app.basket.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.basket.adapter.OptionGroupView.ItemEntity as OptionItem
import app.checkout5.ItemViewHolder as BaseItemViewHolder
import app.R
import app.ui.binding.CartItemBinding
import app.ui.ext.appendColoredText
import app.ui.ext.getColorOrDefault as color
import app.ui.ext.withPlusSign as formatCount
import app.ui.ext.PriceFormatter.formatWithUnit as formatHighlight
import app.ui.ext.isNullOrZero
import app.ui.ext.joinNonEmpty
import app.ui.ext.orZero
import app.ui.ext.setGone
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.text.DcaBadgeView
import ui.selectionlist.SelectableListAdapter

/**
 * Callbacks are optional properties and are invoked only when set.
 */
open class BasketItemAdapter : SelectableListAdapter<OptionItem, BasketItemAdapter.ItemViewHolder>() {

    /**
     * Receives the item after each change to its selected flag or quantity, including removals
     * that set quantity to 0.
     */
    var onQuantityChanged: ((item: OptionItem?) -> Unit)? = null
    /**
     * Called only when a checkbox tap is refused because the cap is already reached.
     */
    var onLimitReached: (() -> Unit)? = null
    var onEditClick: ((item: OptionItem?) -> Unit)? = null
    var onRemoveClick: ((item: OptionItem?) -> Unit)? = null
    /**
     * Receives the row's item once it has left the selection, either from the picker reaching zero
     * or from unchecking.
     */
    var onItemRemoved: ((item: OptionItem) -> Unit)? = null
    /**
     * Receives the item's full tag list when the overflow badge built in bind is tapped.
     */
    var onTagLimitClick: ((tags: List<DcaTagList.Tag>?) -> Unit)? = null

    /**
     * Cap on the summed quantity of the selection; every cap check also requires it to be nonzero,
     * so 0 turns the limit off.
     */
    var maxQuantity: Int? = 0
    /**
     * False while a nonzero cap is reached; when a change flips it, notifyDataSetChanged redraws
     * every row.
     */
    var nestedVisible = true
    /**
     * Chooses the quantity picker (true) or the checkbox (false) for every row.
     */
    var quantitySelectable = false
    /**
     * Shared by all rows: only the first bind of an already selected item gets the default
     * quantity and the change callback, and afterwards this stays false.
     */
    private var autoSelect = true


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            CartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )


    /**
     * Rows are matched by id and are rebound only when the whole item differs by equality.
     */
    override fun areContentsSame(oldItem: OptionItem, newItem: OptionItem) = oldItem == newItem
    override fun areItemsSame(oldItem: OptionItem, newItem: OptionItem) = oldItem.id == newItem.id


    inner class ItemViewHolder(private val binding: CartItemBinding) :
        BaseItemViewHolder<OptionItem>(binding.root) {


        /**
         * For an item already in the selection, the listener updates it in place or removes it at
         * zero; for any other item it marks the item selected when qty is positive and adds it.
         */
        private val QuantityListener: (Int) -> Unit = { qty: Int ->

            when {
                selectedItems.contains(item) -> {

                    val newQuantity = qty

                    // Updates the stored entry that equals item, which need not be the same
                    // instance as the holder's item.
                    if (qty > 0) selectedItems
                        .firstOrNull { it == item }
                        ?.quantity = newQuantity
                    else {
                        selectedItems.remove(item)
                        // A quantity of 0 or less takes the item out of the selection and reports
                        // it as removed.
                        item?.let { removed -> onItemRemoved?.let { it(removed) } }
                    }

                    // The holder's item takes the new quantity in both cases before the change
                    // callback runs.
                    item?.quantity = newQuantity
                    onQuantityChanged?.let { it(item) }
                }

                else -> {
                    item?.apply {
                        selected = qty > 0
                        quantity = qty
                        selectedItems.add(this)
                        onQuantityChanged?.invoke(this)
                    }
                }
            }

            when {
                // Elvis binds tighter than ==, so (maxQuantity ?: 0) is compared with the total;
                // for example, cap 3 and quantities 2 and 1 give 3 == 3, which hides nested rows.
                maxQuantity ?: 0 == selectedItems.sumOf { it.quantity ?: 0 } &&
                        maxQuantity != 0 -> {
                    nestedVisible = false
                    notifyDataSetChanged()
                }

                // Below the cap, a hidden state is restored; if nothing flips, nothing is redrawn.
                !nestedVisible -> {
                    nestedVisible = true
                    notifyDataSetChanged()
                }

                else -> {}
            }

        }

        /**
         * Only the overflow badge id reacts; taps on ordinary tags do nothing.
         */
        private val TagClickListener: (Int, DcaTagList.Tag?) -> Unit = { _: Int, t: DcaTagList.Tag? ->
            when (t?.id) {
                "tags_limit_badge_id" -> onTagLimitClick?.let { it(item?.tagList) }
            }
        }


        init {

            with(binding) {

                // The checkbox already shows its new checked state when updateNameStyle runs here.
                selectBox.setOnClickListener {_ ->

                    updateNameStyle()
                    // Nested items with chosen sub-items count their sub-item totals toward the
                    // cap.
                    val nestedGroupExists = items.filter {
                        it.isNested == true && it.selectedNestedNameList?.isNotEmpty() == true
                    }

                    // Captured before the removal so the check at the end can tell that this tap
                    // unselected the item.
                    val wasSelected = selectedItems.contains(item)
                    if (selectedItems.contains(item) ) {
                        item?.let {
                            selectedItems.remove(it)
                            it.selected = false
                            it.quantity = 0
                            onQuantityChanged?.let { it(item) }
                        }

                    } else {

                        // Example: cap 3, selected quantities 1 and 1, and one nested item with
                        // selectedNestedItemCount 1 give a total of 3, so the tap is refused.
                        val exactQuantity = selectedItems.sumOf {
                            it.quantity.orZero()
                        } + nestedGroupExists.sumOf {
                            it.selectedNestedItemCount.orZero()
                        }


                        when {

                            // The tap is refused only when the total already reaches or passes a nonzero cap.
                            // The checkbox is unchecked again, and the item is not added.
                            maxQuantity.orZero() <= exactQuantity &&
                                    maxQuantity != 0 -> {
                                selectBox.isChecked = false
                                updateNameStyle()
                                onLimitReached?.invoke()
                            }

                            else -> {
                                item?.run {
                                    // A selection made by checkbox always starts at quantity 1.
                                    quantity = 1
                                    selected = true
                                    selectedItems.add(this)
                                    onQuantityChanged?.invoke(this)
                                }
                            }

                        }

                        // Fires onItemClick with the item view's id on every selecting tap,
                        // refused ones included.
                        item?.let { onItemClick?.invoke(itemView.id, it) }
                    }

                    when {

                        // Unlike the refusal check above, this comparison counts only selected
                        // quantities, without nested sub-item counts.
                        maxQuantity ?: 0 == selectedItems
                            .sumOf { it.quantity ?: 0 } && maxQuantity != 0 -> {
                            nestedVisible = false
                            notifyDataSetChanged()
                        }

                        !nestedVisible -> {
                            nestedVisible = true
                            notifyDataSetChanged()
                        }

                        else -> {}

                    }


                    // This fires when an item that was selected before the tap ends up
                    // unselected.
                    if (wasSelected && item?.selected == false)
                        item?.let { removed -> onItemRemoved?.let { it(removed) } }
                }

                // Picker changes go through the same selection bookkeeping as checkbox taps.
                quantityPicker.onQuantityChangeListener = QuantityListener

                // The icon and the status text both request editing of the item, and the badge
                // requests its removal.
                icon.setOnClickListener {

                    onEditClick?.let { it(item) }
                }
                statusText.setOnClickListener {

                    onEditClick?.let { it(item) }
                }
                badge.setOnClickListener {

                    onRemoveClick?.let { it(item) }
                }
            }

        }


        /**
         * Sets the title bold when the box is checked and normal otherwise; it is called wherever
         * the checked state may have changed.
         */
        private fun updateNameStyle() {

            binding.titleText.setTypeface(
                null,
                if (binding.selectBox.isChecked) Typeface.BOLD else Typeface.NORMAL
            )
        }


        /**
         * Visibility is set again on each bind so a recycled row keeps none of a previous item's
         * state; later blocks override earlier ones.
         */
        override fun bind(option: OptionItem?) {
            super.bind(option)

            with(binding) {

                selectBox.isChecked = item?.selected ?: false
                updateNameStyle()

                // When the option's quantity is null or zero it becomes 1, and the change is
                // reported once, for the first selected row only.
                if (autoSelect && item?.selected == true) {

                    if (option?.quantity?.orZero()?.toDouble().isNullOrZero()) item?.quantity = 1
                    onQuantityChanged?.let { it(item) }
                    autoSelect = false
                }


                // A selected nested option with no chosen sub-items still gets the passive color.
                val selectColor = when {

                    item?.selected == true -> {

                        val nestedList = option?.selectedNestedNameList

                        if (option?.isNested == true && nestedList.isNullOrEmpty())
                            option?.passiveColor
                        else option?.activeColor
                    }

                    else -> option?.passiveColor
                }

                titleText.setTextColor(itemView.context.color(selectColor))

                val imageList = item?.foodImage

                // Only the first image is shown, loaded at size 32, and the thumbnail is hidden
                // when there are no images.
                when {
                    !imageList.isNullOrEmpty() -> {
                        item?.foodImage?.let {
                            thumbnail.loadImage(it[0].url) {
                                size(32)
                            }
                            thumbnail.setVisible()
                        }
                    }
                    else -> thumbnail.setGone()
                }


                // A limit of 0 shows all tags.
                val tagLimit = item?.tagListLimitNumber.orZero()

                val tags = item?.tagList?.toMutableList()

                when {
                    // Example: limit 3 and 5 tags give more = 2, the badge goes in at index 3, and
                    // take(4) shows three tags plus the badge.
                    tagLimit != 0 && tags?.size.orZero() > tagLimit -> {
                        val more = tags?.size.orZero() - tagLimit
                        // Extra badge in place of the hidden tags
                        tags?.add(
                            tagLimit,
                            DcaTagList.Tag(
                                id = "tags_limit_badge_id",
                                title = "tags_limit_badge_id",
                                description = more.formatCount(),
                                iconId = R.drawable.ic_more_tags,
                                withBackground = true,
                                withBorder = true
                            )
                        )
                        tagList.bind(tags?.take(tagLimit + 1))
                    }
                    else -> tagList.bind(tags)
                }

                tagList.setOnItemClickListener(TagClickListener)

                // The badge shows the text joined with its unit and is visible only when the text
                // is nonempty and a unit exists; the nested branch below can overwrite it.
                item?.attrHighlightedContent?.run {

                    badge.text = text.joinNonEmpty(unitOfMeasure)
                    badge.dcaBackgroundColor = R.color.badge_background

                    badge.setVisibleOrGone(
                        text?.isNotEmpty() == true && unitOfMeasure != null
                    )
                }

                titleText.text = option?.text

                // Options that require nested items get a colored asterisk after the title.
                if (option?.isNestedItemRequired == true)
                    titleText.appendColoredText(" *", itemView.context.color(R.color.required_mark))


                with(priceText) {
                    when {
                        // With no additional price the view is hidden here, but its text is still
                        // set to the old price for the zero-price step further down.
                        item?.additionalPrice.isNullOrZero() -> {
                            setGone()
                            noteText.setGone()
                            text = itemView.context.getString(
                                R.string.price_format,
                                item?.currency,
                                option?.additionalPriceOld
                            )
                        }

                        else -> {

                            // A nested option with no chosen sub-items shows no price here.
                            if (option?.isNested == true &&
                                option?.selectedNestedNameList.isNullOrEmpty()
                            ) {
                                priceText.setGone()
                            } else {

                                setVisible()

                                text = itemView.context.getString(
                                    R.string.price_format,
                                    item?.currency,
                                    option?.additionalPrice ?: 0.0
                                )
                            }
                        }
                    }
                }

                with(subtitleText) {
                   // A description hides priceText at this point, but the zero-price step further
                   // down can show it again.
                   if (item?.description?.isNotEmpty() == true) {

                       priceText.setGone()
                       setVisible()
                       text = item?.description
                   }
                    else {
                       setGone()
                   }
                }


                with(noteText) {
                    when {
                        // The old price is shown struck through only when it is present and
                        // nonzero.
                        item?.additionalPriceOld.isNullOrZero() -> {
                            setGone()
                        }

                        else -> {
                            setVisible()


                            text = itemView.context.getString(
                                R.string.price_format,
                                item?.currency,
                                option?.additionalPriceOld
                            )
                            setStrikeThrough()
                        }
                    }
                }

                // With a zero additional price, the old price moves into priceText without
                // strike-through and the note is hidden; if the old price is also zero, the row
                // shows no price.
                if (item?.additionalPrice.isNullOrZero()) {
                    priceText.setVisible()
                    noteText.setGone()
                    priceText.text = itemView.context.getString(
                        R.string.price_format, item?.currency, option?.additionalPriceOld
                    )

                    if (item?.additionalPriceOld.isNullOrZero()
                    ) priceText.setGone()
                }

                // Picker limits come from the option's own minRequired and maxPermitted, separate
                // from the adapter-wide cap.
                quantityPicker.run {
                    quantity = option?.quantity ?: 0
                    minRequired = option?.minRequired
                    maxPermitted = option?.maxPermitted
                }

                // Recomputed on every bind without a redraw: false only when a nonzero cap is
                // reached or passed by the selected quantities.
                nestedVisible = ((maxQuantity ?: 0)
                <= selectedItems.sumOf { it.quantity ?: 0 } && maxQuantity != 0).not()

                // Same total as the checkbox check, nested sub-item counts included; the increase
                // button is disabled once the total reaches a nonzero cap.
                val exactQuantity = selectedItems.sumOf {
                    it.quantity.orZero()
                } + items.filter {
                    it.isNested == true && !it.selectedNestedNameList.isNullOrEmpty()
                }.sumOf {
                    it.selectedNestedItemCount.orZero()
                }

                quantityPicker.setIncreaseButtonEnabled(
                    (maxQuantity.orZero() <= exactQuantity && maxQuantity != 0).not()
                )
                quantityPicker.setVisibleOrGone(quantitySelectable)
                selectBox.setVisibleOrGone(!quantitySelectable)

                // Reset on every bind; only the branch for nested options with chosen sub-items
                // shows these views again.
                with(stockBadge) {
                    dcaBackgroundColor = context.color(R.color.badge_background)
                    dcaType = DcaBadgeView.BadgeType.PRIMARY
                    setGone()
                }
                statusText.setGone()


                // A nested option with nothing chosen shows only the edit icon and is removed from
                // the selection with quantity 0.
                if (option != null && option.isNested == true &&
                    option.selectedNestedNameList.isNullOrEmpty()) {

                    icon.setVisible()
                    statusText.setGone()
                    selectBox.setGone()
                    quantityPicker.setGone()

                    if (selectedItems.contains(option)) {
                        selectedItems.remove(option)
                        option.selected = false
                        option.quantity = 0
                        onQuantityChanged?.let { it(option) }
                    }
                }

                // A nested option with chosen sub-items lists their names, comma-separated, in the
                // stock badge and is selected automatically.
                if (option != null && option.isNested == true &&
                    !option.selectedNestedNameList.isNullOrEmpty()) {
                    icon.setGone()
                    statusText.setVisible()
                    stockBadge.setVisible()
                    selectBox.setGone()
                    quantityPicker.setGone()

                    stockBadge.text = option.selectedNestedNameList
                        ?.joinToString { "$it" }

                    // The calorie badge replaces the attribute badge and is hidden when the
                    // calorie total is zero.
                    if (option.nestedItemTotalCal != null &&
                        option.nestedItemCalMeasure != null
                    ) {

                        badge.run {
                            dcaBackgroundColor = R.color.badge_background
                            setVisibleOrGone(
                                option.nestedItemTotalCal.isNullOrZero().not()
                            )
                            text = formatHighlight(
                                option.nestedItemTotalCal, option.nestedItemCalMeasure
                            )
                        }
                    }

                    // Example: sub-items totalling 4.5 plus groupPrice 1.0 set additionalPrice to
                    // 5.5; clearing the total afterwards stops a later bind from adding groupPrice
                    // again, so 5.5 stays.
                    if (option.selectedNestedItemsTotalPrice.isNullOrZero().not()) {
                        option.additionalPrice = option.selectedNestedItemsTotalPrice?.plus(
                            option.groupPrice.orZero()
                        )
                        priceText.text = itemView.context.getString(
                            R.string.price_format, item?.currency,
                            option.additionalPrice
                        )
                        priceText.setVisible()

                        option.selectedNestedItemsTotalPrice = null
                    }
                    // Selects the option with quantity 1 only if it is not already selected, so
                    // repeated binds do not add it twice.
                    if (option.selected.not()) {
                        option.selected = true
                        option.quantity = 1
                        selectedItems.add(option)
                        titleText.setTypeface(null, Typeface.BOLD)
                        onQuantityChanged?.invoke(option)
                    }
                }
            }
        }
    }


    companion object
}
