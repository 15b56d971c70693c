/*
 * Renders accordion item entities as product rows that allow one selection at a time, chosen by a
 * radio button or by a quantity picker. Click listeners set up once per view holder change the
 * shared items list directly (selection, quantity, nested names and prices) and then call
 * notifyDataSetChanged so every row is bound again. bind works out typefaces, price lines, tag
 * overflow, badges and nested-row state from each entity, and it can change the entity and fire
 * callbacks itself. The itemSelected and autoSelectPending flags are shared by all rows, not kept
 * per item.
 */
package accordion

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.text.DcaBadgeView
import app.ui.binding.ProductDetailBinding2
import app.ui.ext.appendColoredText
import app.ui.ext.countLabel
import app.ui.ext.PriceFormatter.doubleOrZero
import app.ui.ext.PriceFormatter.formatWithUnit
import app.extensions.intOrZero
import app.ui.ext.PriceFormatter.isNullOrZero
import app.ui.ext.isVisible
import app.ui.ext.joinNonEmpty
import app.ui.ext.placeHolder
import app.ui.ext.resolveColor
import app.ui.ext.setGone
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.R
import ui.selectionlist.SinglePositionListAdapter
import app.dca.api.EntitySetup
import app.checkout5.ItemViewHolder

open class ProductCartAdapter() : SinglePositionListAdapter<DcaAccordionView.ItemEntity, ProductCartAdapter.ProductViewHolder>() {

    /**
     * Set true when a row is selected by the radio button or by a picker quantity above zero, and
     * false on radio deselection. It reflects the last interaction on any row and does not count
     * selections.
     */
    var itemSelected: Boolean = false

    /**
     * Read during bind: true shows the quantity picker and hides the radio button, false does the
     * reverse. Changing it does not rebind rows by itself.
     */
    var quantityPickerVisible: Boolean = false
    var onItemSelected: ((DcaAccordionView.ItemEntity?) -> Unit)? = null
    /**
     * Fired on radio deselection, when a nested row's chosen names are reset, when bind unselects
     * a nested row with no names, and when a row's subtitle is visible. In that last case it gets
     * the first selected item, which may be null.
     */
    var onItemDeselected: ((DcaAccordionView.ItemEntity?) -> Unit)? = null
    var onEditClick: ((DcaAccordionView.ItemEntity?) -> Unit)? = null
    var onNestedActionClick: ((DcaAccordionView.ItemEntity?) -> Unit)? = null
    /**
     * Receives the complete, untruncated tagList when the overflow badge is tapped.
     */
    var onTagClick: ((List<DcaTagList.TagItem>?) -> Unit)? = null
    /**
     * Stays true until the first bind of a selected item. That bind gives the item quantity 1 if
     * it had none, reports it through onItemClick, and clears the flag for the rest of the
     * adapter's life.
     */
    private var autoSelectPending = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder{
        val binding = ProductDetailBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    inner class ProductViewHolder(private val binding: ProductDetailBinding2) : ItemViewHolder<DcaAccordionView.ItemEntity>(binding.root) {

        /**
         * These listeners read item and position when a click happens, so a recycled holder acts
         * on whichever entity is currently bound.
         */
        init {


            binding.radioButton.setOnClickListener {

                // A null item also takes the else branch, because null == false is false.
                if (item?.isSelected == false) {
                    item?.isSelected = true
                    binding.radioButton.isChecked = true
                    // Selecting by radio always resets the quantity to 1, whatever it was before.
                    item?.quantity = 1
                    binding.title.setTypeface(null, Typeface.BOLD)
                    itemSelected = true
                    item?.let { onItemClick?.invoke(itemView.id, it) }
                    onItemSelected?.invoke(item)

                } else {
                    item?.isSelected = false
                    binding.radioButton.isChecked = false
                    binding.title.setTypeface(null, Typeface.NORMAL)
                    itemSelected = false
                    onItemDeselected?.invoke(item)
                }

                // Keeps a single selection. For example, if row A is selected and B is tapped, B
                // turns selected, A is found here and cleared, and every row is rebound.
                val selectedItems = items.filter { it.isSelected && it != items[position] }
                if (selectedItems.isNotEmpty()) {
                    selectedItems.forEach { it.isSelected = false }
                    notifyDataSetChanged()
                }

                // Unlike the image listener, this search does not skip the tapped row. The first
                // nested row that has chosen names loses them and its calories.
                val nestedItems = items.find {
                    it.isNested != null && !it.selectedNestedNameList.isNullOrEmpty()
                }
                if(nestedItems != null) {
                    nestedItems.selectedNestedNameList = null
                    nestedItems.nestedItemTotalCal = null
                    onItemDeselected?.invoke(nestedItems)

                    // Prices go back to the nested row's own values after the deselect callback
                    // has run.
                    nestedItems.additionalPrice = nestedItems.nestedItemAdditionalPrice
                    nestedItems.additionalPriceOld = nestedItems.nestedItemAdditionalPriceOld
                    notifyDataSetChanged()
                }
            }

            // A quantity above zero selects this row. Every other row is zeroed and unselected, so
            // setting row 2 to 3 leaves row 2 at 3 and all others at 0.
            binding.quantityPicker.onQuantityChangeListener = { quantity ->
                item?.quantity = quantity
                item?.isSelected = quantity > 0
                itemSelected = quantity > 0
                item?.let { onItemClick?.invoke(itemView.id, it) }

                val otherItem = items.filter { it != items[position] }
                if(otherItem.isNotEmpty()){
                    otherItem.forEach {
                        it.quantity = 0
                        it.isSelected = false
                    }
                    notifyDataSetChanged()
                }
            }

            binding.image.setOnClickListener {
                // Clears every selection, this row's included, before the nested reset and the
                // action callback.
                items.forEach { it.isSelected = false }
                notifyDataSetChanged()

                val nestedItems = items.find {
                    it.isNested != null && !it.selectedNestedNameList.isNullOrEmpty() && (it != items[position])
                }
                if(nestedItems != null) {
                    nestedItems.selectedNestedNameList = null
                    nestedItems.nestedItemTotalCal = null
                    onItemDeselected?.invoke(nestedItems)

                    nestedItems.additionalPrice = nestedItems.nestedItemAdditionalPrice
                    nestedItems.additionalPriceOld = nestedItems.nestedItemAdditionalPriceOld
                    notifyDataSetChanged()
                }
                onNestedActionClick?.invoke(item)
            }
            // The subtitle and the image both report the row through onNestedActionClick, and the
            // badge reports it through onEditClick.
            binding.subtitle.setOnClickListener {
                onNestedActionClick?.invoke(item)
            }
            binding.badge.setOnClickListener {
                onEditClick?.invoke(item)
            }
        }

        override fun bind(entity: DcaAccordionView.ItemEntity?) {
            super.bind(entity)

            binding.radioButton.isChecked = item?.isSelected ?: false

            // The title is bold only when the row is selected, unless it is nested and has no
            // chosen names, in which case it stays normal.
            val footNoteLabel = if (entity?.isSelected == true) {
                val isNested = entity.isNested == true
                if (isNested) {
                    if (entity.selectedNestedNameList.isNullOrEmpty()) {
                        Typeface.NORMAL
                    } else {
                        Typeface.BOLD
                    }
                } else {
                    Typeface.BOLD
                }
            } else {
                Typeface.NORMAL
            }
            binding.title.setTypeface(null, footNoteLabel)

            binding.title.text = entity?.text
            // The marker is appended after the title text is set, so it always follows the title.
            val requiredSymbolText = " *"
            if (entity?.isNestedItemRequired == true) {
                binding.title.appendColoredText(requiredSymbolText, R.color.required_indicator)
            }

            // A limit of 0 turns truncation off. With limit 3 and 5 tags, a badge labelled
            // countLabel(2) goes in at index 3, and take(4) shows three tags plus the badge.
            val tagLimit = item?.tagListLimitNumber.intOrZero()
            val updatedList: MutableList<DcaTagList.TagItem>? = item?.tagList?.toMutableList()

            // Beyond the limit only the first tags are shown, followed by a badge counting the rest
            if (tagLimit != 0 && updatedList?.size.intOrZero() > tagLimit) {
                if (updatedList != null) {
                    val returnString = countLabel(updatedList.size - tagLimit)
                    updatedList.add(tagLimit,
                        DcaTagList.TagItem(
                            id = DCA_TAG_LIST_LIMIT_BADGE_ID,
                            idType = DCA_TAG_LIST_LIMIT_BADGE_ID,
                            text = returnString,
                            icon = R.drawable.ic_tag_limit,
                            trailingIcon = true,
                            isClickable = true,
                        )
                    )
                }
                binding.tagList.bind(updatedList?.take(tagLimit+1))
            } else {
                binding.tagList.bind(updatedList)
            }

            // Only the synthetic overflow badge responds to taps, matched by its id.
            binding.tagList.setOnItemClickListener { _, tag ->
                if (tag?.id == DCA_TAG_LIST_LIMIT_BADGE_ID) {
                    onTagClick?.invoke(item?.tagList)
                }
            }

            // Only the first image's url is loaded.
            val foodImage = item?.foodImage
            if (foodImage != null && foodImage.isNotEmpty()) {
                binding.thumbnail.loadImage(foodImage[0].url) {
                    placeHolder(32)
                }
                binding.thumbnail.setVisible()
            } else {
                binding.thumbnail.setGone()
            }


            // Price text is hidden when the additional price is null or zero, or when a nested row
            // has no chosen names.
            val subTitleVisibility = if (isNullOrZero(item?.additionalPrice)) {
                View.GONE
            } else if (entity?.isNested == true && entity.selectedNestedNameList.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (subTitleVisibility == View.GONE) {
                binding.priceText.setGone()
            } else {
                binding.priceText.text = itemView.context.getString(
                    R.string.price_with_currency,
                    item?.currency,
                    item?.additionalPrice ?: 0.0
                )
                binding.priceText.setVisible()
            }


            // When attrHighlightedContent is null, the badge keeps whatever visibility it had
            // before. The badge shows only when the text is non-empty and the unit is not null.
            val attrHighlightedContent = item?.attrHighlightedContent
            attrHighlightedContent?.let {
                val combinedText = it.text.joinNonEmpty(it.unitOfMeasure)
                binding.badge.apply {
                    text = combinedText
                    dcaBackgroundColor = R.color.badge_background
                    setVisibleOrGone(!it.text.isNullOrEmpty() && it.unitOfMeasure != null)
                }
            }

            // A nonzero old price appears as a struck-through footnote next to the current price.
            val titleVisibility = if (isNullOrZero(item?.additionalPriceOld)) {
                View.GONE
            } else {
                View.VISIBLE
            }

           if(titleVisibility == View.GONE) {
                binding.footnote.setGone()
            } else {
               binding.footnote.setVisible()
               binding.footnote.text = itemView.context.getString(
                   R.string.price_with_currency,
                   item?.currency,
                   entity?.additionalPriceOld)
               binding.footnote.setStrikeThrough()
           }

            // Without an additional price, the old price is shown in its place
            if(isNullOrZero(item?.additionalPrice)) {
                binding.priceText.setVisible()
                binding.footnote.setGone()
                binding.priceText.text = itemView.context.getString(
                    R.string.price_with_currency,
                    item?.currency,
                    entity?.additionalPriceOld)

                // When both prices are null or zero, no price line stays visible.
                if(isNullOrZero(item?.additionalPriceOld)) {
                    binding.priceText.setGone()
                }
            }

            // A description takes priority over the price text, which is hidden whenever a
            // description is shown.
            val description = item?.description
            if (description.isNullOrEmpty()) {
                binding.description.setGone()
            } else {
                binding.priceText.setGone()
                binding.description.setVisible()
                binding.description.text = item?.description
            }

            if (item?.isSelected == false) {
                binding.quantityPicker.quantity = 0
            }

            // Runs once for the first selected item bound. A quantity of 0 or null becomes 1
            // before the item is reported.
            if (autoSelectPending) {
                if (item?.isSelected == true) {
                    if(isNullOrZero(entity?.quantity.intOrZero().toDouble())){
                        item?.quantity = 1
                    }
                    item?.let { onItemClick?.invoke(itemView.id, it) }
                    autoSelectPending = false
                }
            }

            // The picker mirrors the entity's quantity and bounds, defaulting to 0 when there is
            // none.
            binding.quantityPicker.apply {
                quantity = entity?.quantity ?: 0
                minRequired = entity?.minRequired
                maxPermitted = entity?.maxPermitted
                setVisibleOrGone(quantityPickerVisible)
            }
            binding.radioButton.setVisibleOrGone(!quantityPickerVisible)

            // Shows the chosen nested names, so it is visible only for nested rows that have some.
            binding.statusBadge.apply {
                val defaultColor = context.resolveColor(R.color.badge_background)
                dcaBackgroundColor = defaultColor
                dcaType = DcaBadgeView.BadgeType.PRIMARY
                val nestedItemVisibility = entity?.isNested == true &&
                        !entity.selectedNestedNameList.isNullOrEmpty()
                setVisibleOrGone(nestedItemVisibility)
            }

            // A nested row without names shows the image action, and one with names shows the
            // subtitle, so at most one of them is visible.
            binding.image.setVisibleOrGone(entity?.isNested == true && entity.selectedNestedNameList.isNullOrEmpty())
            binding.subtitle.setVisibleOrGone(entity?.isNested == true && !entity.selectedNestedNameList.isNullOrEmpty())


            // A nested row with no chosen names cannot stay selected. Its controls are hidden, and
            // if it was selected, bind clears it and fires onItemDeselected.
            if ((entity?.isNested == true && entity.selectedNestedNameList.isNullOrEmpty())) {
                binding.badge.setGone()
                binding.radioButton.setGone()
                binding.quantityPicker.setGone()
                if(entity.isSelected) {
                    entity.isSelected = false
                    entity.quantity = 0
                    onItemDeselected?.invoke(entity)
                }
            }
            // A nested row with chosen names shows them instead of selection controls and is
            // treated as selected.
            if((entity?.isNested == true && !entity.selectedNestedNameList.isNullOrEmpty())) {
                binding.radioButton.setGone()
                binding.quantityPicker.setGone()
                binding.statusBadge.text = entity.selectedNestedNameList?.joinToString { it }

                if(entity.nestedItemTotalCal != null &&
                    entity.nestedItemCalMeasure != null) {
                    binding.badge.dcaBackgroundColor = R.color.badge_background
                    binding.badge.text = formatWithUnit(entity.nestedItemTotalCal, entity.nestedItemCalMeasure)
                }
                // The calorie badge shows only when the total is nonzero and a measure exists. Its
                // text is set above only when both are non-null.
                val badgeVisible = !isNullOrZero(entity.nestedItemTotalCal) &&
                    entity.nestedItemCalMeasure != null
                binding.badge.setVisibleOrGone(badgeVisible)

                // The combined price is the nested total plus groupPrice, with a null groupPrice
                // counted as 0: 4.5 + 1.0 gives 5.5. The total is cleared afterwards so a rebind
                // cannot add it twice, while additionalPrice keeps the sum.
                if(!isNullOrZero(entity.selectedNestedItemsTotalPrice)) {
                    entity.additionalPrice = entity.selectedNestedItemsTotalPrice?.plus(doubleOrZero(entity.groupPrice))
                    binding.priceText.text = itemView.context.getString(
                        R.string.price_with_currency,
                        item?.currency,
                        entity.additionalPrice)
                    binding.priceText.setVisible()
                    entity.selectedNestedItemsTotalPrice = null
                }
                // Selects the nested row during bind and reports it through onItemClick, without
                // calling onItemSelected.
                if(!entity.isSelected){
                    entity.isSelected = true
                    entity.quantity = 1
                    binding.title.setTypeface(null, Typeface.BOLD)
                    entity?.let { onItemClick?.invoke(itemView.id, it) }
                }
            }

            // This fires on every bind of a row whose subtitle shows. It passes the first selected
            // item in the whole list, not this row.
            if(binding.subtitle.isVisible()) {
                onItemDeselected?.invoke(items.firstOrNull {
                    it.isSelected })
            }
        }
    }

    override fun areItemsSame(oldItem: DcaAccordionView.ItemEntity, newItem: DcaAccordionView.ItemEntity): Boolean {
        // Rows are matched by title text alone, so two items with equal text count as the same
        // item.
        return oldItem.text == newItem.text
    }

    override fun areContentsSame(oldItem: DcaAccordionView.ItemEntity, newItem: DcaAccordionView.ItemEntity): Boolean {
        // Content is compared with ==, which is structural only if ItemEntity defines equals.
        return oldItem == newItem
    }

    companion object {
        /**
         * Marks the synthetic overflow tag. A data tag carrying the same id would also trigger
         * onTagClick.
         */
        private const val DCA_TAG_LIST_LIMIT_BADGE_ID = "tags_limit_badge_id"
    }
}
