/*
 * Builds one child view per modifier group from a list of SelectionItem data, and keeps a record
 * of the chosen options so that totals can be computed and reported. setup clears the children and
 * calls renderItems, which maps each multi-select group to an OptionGroupView, each single-select
 * group to a DcaAccordionView and each add-on group to a DcaView. It preloads rows already marked
 * selected into itemsByGroup and wires child callbacks that rewrite that map, refresh the group's
 * price labels and forward events to the listener fields. totalSelectedPrice, totalCalories,
 * sumOptionPrice and notifySelectedItemsChanged all read itemsByGroup. The nested flags, nested
 * item and nested selections are read only while rendering, so their setters must run before
 * setup.
 */
package com.ralralor.dca.uipack.components.container

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.LinearLayout
import app.basket.adapter.OptionGroupView
import app.dca.DcaView
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.res.StringIds
import app.res.TextIds
import app.ui.ext.NumberUtils
import app.ui.ext.PriceFormatter
import app.ui.ext.addChildIfNotNull
import app.ui.ext.appendColoredText
import app.ui.ext.clearChildren
import app.ui.ext.parseIntOrZero
import app.ui.ext.setGone
import accordion.DcaAccordionView
import com.ralralor.dca.uipack.components.content.DcaContentView
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import kotlinx.parcelize.Parcelize

open class DcaProductDetailContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaProductDetailContainer.SelectionItem, DcaProductDetailContainer.EmptyItem> {
    /**
     * Selection state behind every total. The outer key depends on the group kind: a multi-select
     * option gets its own inner map keyed by the option id, while a single-select group and an
     * add-on selection change use the group id. Inner maps are keyed by option id and may hold
     * null values, so every reader filters them out.
     */
    private val itemsByGroup = mutableMapOf<String?, MutableMap<String?, SelectableItem?>>()
    /**
     * Receives the index of a group within the rendered list after each selection change in that
     * group. This is the list index, which can differ from the child index when the list holds
     * items that produce no view.
     */
    internal var onModifierGroupPositionListener: ((Int) -> Unit)? = null
    private var highlightedContentListener: ((BasketItem) -> Unit)? = null
    /**
     * Called by a single-select group when a radio row is selected, with the group's price and the
     * selected row.
     */
    private var onSingleModifierGroupBasedPriceListener: ((Double?, DcaAccordionView.ItemEntity?) -> Unit)? = null
    /**
     * Called after each multi-select change with the group's price and whether any selected multi
     * entry in any group has hasBaseGroupPrice set to true.
     */
    private var onMultiModifierGroupBasedPriceListener: ((Double?, Boolean) -> Unit)? = null
    internal var onCheckBoxUnSelectedListener: ((OptionGroupView.ItemEntity, SelectionItem) -> Unit)? = null
    private var onSingleTagsBottomSheetClickListener: ((List<DcaTagList.TagItem>) -> Unit)? = null
    private var onMultiTagsBottomSheetClickListener: ((List<DcaTagList.Tag>) -> Unit)? = null
    private var onLatestListStateChangeListener: ((LatestListState) -> Unit)? = null
    private var onSelectedItemsChangeListener: ((List<SelectableItem>) -> Unit)? = null
    /**
     * Collects the nested selections restored during rendering. Entries are only appended here,
     * and the whole accumulated list is what onSelectedNestedItemsChangeListener receives.
     */
    private val selectedItems = mutableListOf<SelectableItem>()
    private var onSelectedNestedItemsChangeListener: ((List<SelectableItem>) -> Unit)? = null
    private var onUnSelectedSingleItemListener: ((Double?, DcaAccordionView.ItemEntity?) -> Unit)? = null
    private var onMultiSelectMaxItemSelectedListener: ((maxItemCount: Int) -> Unit)? = null
    private var onNestedItemClickListener: ((SelectionItem, BasketItem?, Int) -> Unit)? = null
    /**
     * Nested selections stored by setNestedSelections, not the list passed to setup. renderItems
     * reads them to restore selectedNestedIdList choices.
     */
    private var items: List<SelectionItem>? = null
    /**
     * True when groups are shown as nested modifiers. In that mode limits come from the option
     * rows, and the card, divider and action views of each group are hidden.
     */
    private var nestedModifiers: Boolean = false
    /**
     * Only an explicit false matters. Together with nestedModifiers it clears the preselected
     * state of every row at render time, while null and true keep it.
     */
    private var haveNestedItems: Boolean? = null
    private var productOptions: List<String>? = null
    private var minRequiredForNested: Int? = null
    /**
     * Last list state reported by any multi-select group. It is shared by all of them and handed
     * back to each new OptionGroupView on render.
     */
    private var multiLatestListState: LatestListState? = null
    /**
     * Same as multiLatestListState, but for the single-select groups.
     */
    private var singleLatestListState: LatestListState? = null
    private var nestedItemOptionIdList: List<Int>? = null
    private var nestedItem: BasketItem? = null

    /**
     * Each child's top plus this container's top, which puts the values in the parent's
     * coordinates. For example, a container top of 200 and child tops of 0 and 150 give [200,
     * 350]. The list is rebuilt on every read and only holds real values after layout.
     */
    val childTops get() = (0 until childCount).map { getChildAt(it).top + top }

    /**
     * Scans the children in order and returns top + 1 of the first OptionGroupView or
     * DcaAccordionView whose dcaIsValid is false, or null when there is none. Unlike childTops,
     * the value is not offset by this container's top, and DcaView children are never checked.
     */
    val invalidComponentPosition: Int?
        get() {
            (0..childCount).forEach {
                // getChildAt returns null for an index past the last child, so the last pass of
                // the inclusive range matches neither type check.
                val view = getChildAt(it)
                if (view is OptionGroupView) {
                    val optionGroupView = getChildAt(it) as? OptionGroupView
                    if (optionGroupView?.dcaIsValid == false) return optionGroupView.top + 1
                } else if (view is DcaAccordionView) {
                    val optionGroupView = getChildAt(it) as? DcaAccordionView
                    if (optionGroupView?.dcaIsValid == false) return optionGroupView.top + 1
                }
            }
            return null
        }

    /**
     * Adds every stored option to itemPrice. An entry with no quantity counts once. For example,
     * an itemPrice of 10.0 plus an entry with specialPrice 2.5 and quantity 2 gives 15.0. Because
     * the map is read as it stands, the result follows the latest selection callbacks.
     */
    fun totalSelectedPrice(itemPrice: Double): Double {
        var price = itemPrice

        itemsByGroup.forEach { (_, optionItems) ->
            optionItems.forEach { (_, optionItem) ->
                optionItem?.apply {
                    // SelectableItem.specialPrice is filled from the row's displayed price, and
                    // price from its old price. The displayed price wins unless PriceFormatter
                    // reports it null or zero. If both are null, the entry adds nothing.
                    when {
                        PriceFormatter.isNullOrZero(specialPrice) -> {
                            this.price?.let {
                                price += PriceFormatter.orZero(it) * (quantity ?: 1)
                            }
                        }

                        else -> specialPrice?.let {
                            price += PriceFormatter.orZero(it) * (quantity ?: 1)
                        }
                    }
                    // Nested extras are added once and are not multiplied by quantity. For
                    // example, a nested total of 3.0 and a groupPrice of 1.0 add 4.0 even when the
                    // quantity is 2. This part is skipped entirely when
                    // selectedNestedItemsTotalPrice is null.
                    selectedNestedItemsTotalPrice?.let {
                        price += PriceFormatter.orZero(it) + PriceFormatter.orZero(groupPrice)
                    }
                }

            }
        }
        return price
    }


    /**
     * Starts from the product's own calories and adds the contribution of every stored option.
     */
    fun totalCalories(calories: String?): Double {
        var totalCalories = 0.0

        if (calories != null) {
            totalCalories += calories.toDouble()
        }

        itemsByGroup.forEach { (_, optionItems) ->
            optionItems.forEach { (_, optionItem) ->
                if (optionItem?.highlightedContentValue?.isNotEmpty() == true && optionItem.highlightedContentValue?.get(
                        0
                    )?.value != null
                ) {
                    totalCalories += (optionItem.highlightedContentValue?.get(0)?.value
                        ?: 0.0) * (optionItem.quantity ?: 1)
                }
                // The nested calorie total is added on top of the highlighted value, scaled by the
                // same quantity. For example, 50 at quantity 2 takes 740 to 840.
                optionItem?.nestedItemTotalCal?.let {
                    totalCalories += it * (optionItem.quantity
                        ?: 1)
                }

            }
        }
        return totalCalories
    }


    /**
     * Top of the child at index in the parent's coordinates. An index with no child falls back to
     * this container's own top.
     */
    fun childTopAt(index: Int) = top + (getChildAt(index)?.top ?: 0)

    /**
     * Removes the existing group views before rendering, so calling setup again replaces the
     * groups rather than appending to them.
     */
    override fun setup(items: List<SelectionItem>?, c: EmptyItem?) {
        clearChildren()
        renderItems(items)
    }

    @SuppressLint("ResourceAsColor")
    open fun renderItems(items: List<SelectionItem>?) {
        if (items == null) return
        items.forEachIndexed { index, item ->
            if (item is SelectionItem.MultiSelectDetailAttributes) {
                // A multi-select group: its OptionGroupView is configured, filled with the group's
                // rows and then added as a child.
                val component = OptionGroupView(context)
                component.apply {
                    // requiredItemCount is text. A non-numeric value makes toInt throw, while null
                    // gives 0. Nested mode overrides this value below.
                    dcaRequiredItemCount = item.requiredItemCount?.toInt() ?: 0
                    dcaMaxItemCount = item.maxItemCount ?: 0
                    dcaTitle = item.title
                    dcaShowLessText = resources.getString(TextIds.showLess)
                    dcaShowMoreText = resources.getString(TextIds.showMore)
                    dcaMaxNumberPerProductPerModifierGroup =
                        item.maxNumberPerProductPerModifierGroup.parseIntOrZero()
                    dcaIsRequired = item.isRequired
                    dcaCurrency = item.currency
                    dcaOldPrice = item.price
                    dcaSpecialPrice = item.specialPrice
                    dcaIsDiscount = item.isDiscount
                    dcaUnitOfMeasure = item.highlightedContentView?.unitOfMeasure
                    dcaTotalHighlightedContent =
                        context.getString(TextIds.totalHighlightedContent)
                    dcaIsSelectionMultiple = item.isSelectionMultiple

                    item.highlightedContentView?.let {
                        binding.contentView.setup(
                            DcaContentView.Entity(
                                id = "0",
                                startIcon = it.startIcon,
                                text = it.text,
                                textColor = it.textColor,
                                unitOfMeasure = it.unitOfMeasure
                            )
                        )
                    }

                    item.description?.let {
                        dcaDescription = it
                        dcaDescriptionVisibility = true
                    }
                    // The required mark goes on a freshly created view, so re-rendering never
                    // doubles it.
                    if (dcaIsRequired) {
                        binding.textView15.appendColoredText(" *", StringIds.requiredMark)
                    }

                    // dcaMaxItemCount is read when the callback fires, so in nested mode the limit
                    // set further down is the one reported.
                    onMaxItemSelectedListener = {
                        onMultiSelectMaxItemSelectedListener?.invoke(dcaMaxItemCount)
                    }

                    // Only an explicit false takes the plain-price path. An isDiscount of null
                    // goes to the discount branch, where the old and special prices are shown or
                    // hidden by their own null-or-zero checks.
                    if (dcaIsDiscount == false) {
                        dcaOldPriceVisibility = false
                        dcaSpecialPriceText =
                            PriceFormatter.formatPrice(
                                item.price, item.currency
                            )
                        // The price row is hidden when the group price is null or zero. For
                        // example, a price of 0.0 hides it, while 1.5 shows the formatted amount
                        // with the group currency.
                        dcaPriceLayoutVisibility = !PriceFormatter.isNullOrZero(item.price)
                    } else {
                        dcaOldPriceVisibility = true
                        // In the discount branch the special-price label is hidden when the
                        // group's specialPrice is null or zero.
                        dcaSpecialPriceVisibility = !PriceFormatter.isNullOrZero(
                            item.specialPrice
                        )
                        dcaOldPriceVisibility = !PriceFormatter.isNullOrZero(item.price)
                    }

                    // Restoring from the basket applies only when the nested item is an
                    // OptionGroupView.ItemEntity; any other type leaves basketItem null.
                    val basketItem = nestedItem as? OptionGroupView.ItemEntity
                    // In nested mode the rows, not the group, decide the limits and whether
                    // several options may be chosen.
                    if (nestedModifiers) {

                        // Multiple selection is turned on as soon as any row permits more than
                        // one. For example, rows with maxPermitted 1 and 3 give true, and rows
                        // with only null or 1 give false.
                        dcaIsSelectionMultiple = item.data?.find { value ->
                            NumberUtils.orZero(value.maxPermitted) > 1
                        } != null

                        // Nested mode takes its limits from the first option that defines both of them.
                        val nestedLimits = item.data?.firstOrNull { value ->
                            value.maxPermittedForNested != null && value.minRequiredForNested != null
                        }
                        // When no row defines both nested limits, nestedLimits is null and both
                        // limits fall back through the zero-defaulting helpers.
                        dcaMaxItemCount = NumberUtils.orZero(nestedLimits?.maxPermittedForNested)
                        dcaRequiredItemCount = nestedLimits?.minRequiredForNested.parseIntOrZero()
                        // The container keeps its own copy through toIntOrNull, so a non-numeric
                        // limit leaves the field null while the view gets the helper's fallback.
                        // This overwrites any value passed to setMinRequiredForNested.
                        this@DcaProductDetailContainer.minRequiredForNested =
                            nestedLimits?.minRequiredForNested?.toIntOrNull()

                        // Nested groups drop their card, the text under it, the secondary action
                        // and the decorator.
                        binding.outerCard.setGone()
                        binding.textView13.setGone()
                        binding.actionText1.setGone()
                        binding.decorator.setGone()
                    } else {
                        // Outside nested mode, the basket's nested-name list is copied onto the
                        // first row whose text equals the basket item's text. Nothing changes when
                        // there is no match.
                        if (basketItem != null) {
                            item.data?.find {
                                it.text == basketItem.text
                            }?.apply {
                                selectedNestedNameList = basketItem.selectedNestedNameList
                            }
                        }
                    }

                    // Restores preselected nested ids from the stored nested selections, not from
                    // the list being rendered. Each group's id list is set to null once used, so a
                    // later group, or a later render, does not add the same entries again.
                    this@DcaProductDetailContainer.items?.forEach { selectionItem ->
                        if (selectionItem is SelectionItem.MultiSelectDetailAttributes) {
                            // The restored entries fill their fields crosswise: attrId takes the
                            // row's optionSku, optionSku takes the row's text, and specialPrice
                            // takes the row's displayed price. Readers that match on attrId depend
                            // on this layout.
                            selectionItem.selectedNestedIdList?.let { idList ->
                                selectionItem.data?.filter { idList.contains(it.id) }
                                    ?.forEach { optionItem ->
                                        selectedItems.add(
                                            SelectableItem(
                                                name = optionItem.type,
                                                attrId = optionItem.optionSku,
                                                optionSku = optionItem.text,
                                                attrVal = optionItem.id,
                                                specialPrice = optionItem.price,
                                                quantity = optionItem.quantity
                                            )
                                        )
                                    }
                                onSelectedNestedItemsChangeListener?.invoke(selectedItems)
                                selectionItem.selectedNestedIdList = null
                            }
                        }
                    }


                    // Every row is handed to the view. Rows that arrive selected are also recorded
                    // in itemsByGroup, so totals are correct before any user interaction.
                    item.data.orEmpty().forEach { objItem ->
                        dcaSelectableItems.add(objItem)
                        // When nested modifiers are on and haveNestedItems is explicitly false,
                        // every row starts unselected with quantity 0, which keeps it out of the
                        // preload below.
                        if (haveNestedItems == false && nestedModifiers) {
                            objItem.isSelected = false
                            objItem.quantity = 0
                        }
                        if (objItem.isSelected) {
                            // A multi-select row gets an inner map of its own under its id. For
                            // example, selected rows "a" and "b" become {a: {a: …}, b: {b: …}}, so
                            // several can stay selected at the same time.
                            itemsByGroup[objItem.id] = mutableMapOf()
                            itemsByGroup[objItem.id]?.put(objItem.id,
                                SelectableItem(
                                    name = objItem.type,
                                    attrId = objItem.optionSku,
                                    optionSku = objItem.text,
                                    attrVal = objItem.id,
                                    specialPrice = objItem.price,
                                    quantity = objItem.quantity,
                                    price = objItem.specialPrice,
                                    groupPrice = objItem.groupPrice,
                                    selectedNestedItemsTotalPrice = objItem.selectedNestedItemsTotalPrice,
                                    nestedItemTotalCal = objItem.nestedItemTotalCal,
                                    foodImage = objItem.images?.map {
                                        ImagesItems(it.id, it.color, it.label, it.disabled, it.url)
                                    },
                                    tagList = objItem.tags?.map {
                                        DcaTagList.Tag(
                                            icon = null,
                                            id = it.id,
                                            title = it.title,
                                            textColor = it.textColor,
                                            backgroundColor = it.backgroundColor
                                        )
                                    },
                                    attrHighlightedContent = objItem.badge,
                                    highlightedContentValue = objItem.highlightedContentValue,
                                    type = objItem.itemType,
                                    isMulti = true,
                                    selected = objItem.isSelected,
                                    modifierPrice = item.price,
                                    hasBaseGroupPrice = item.hasBaseGroupPrice
                                )
                            )

                            // Called once per preloaded row, so the selected-items listener may
                            // fire several times during a single render, each time with the full
                            // filtered list.
                            notifySelectedItemsChanged()
                        }
                    }

                    if (item.data != null) {
                        // The shared multi-select list state is restored before the entities are
                        // set. Groups with null data keep the view's defaults.
                        dcaLatestListState = multiLatestListState
                        dcaListItemEntities = item.data
                    }
                    // Shows the summed highlighted values for the first selected row's first
                    // option id, computed from the entries preloaded above. With no selected row,
                    // the id is null and only entries whose attrId is null are summed.
                    dcaContentViewValueWithMeasure =
                        sumOptionPrice(item.data?.find { it.isSelected }?.highlightedContentValue?.firstOrNull()?.optionId)
                    // Runs on each checkbox or quantity change. The row's inner map is replaced
                    // with an empty one, and the row is put back only if it is selected with a
                    // quantity above 0, so setting the quantity to 0 drops it from every total.
                    onChangeItemSelectionListener = { objItem ->
                        itemsByGroup[objItem?.id] = mutableMapOf()
                        if (objItem != null && objItem.isSelected && (objItem.quantity ?: 0) > 0) {
                            itemsByGroup[objItem.id]?.put(
                                objItem.id,
                                SelectableItem(
                                    name = objItem.type,
                                    attrId = objItem.optionSku,
                                    optionSku = objItem.text,
                                    attrVal = objItem.id,
                                    specialPrice = objItem.price,
                                    quantity = objItem.quantity,
                                    price = objItem.specialPrice,
                                    groupPrice = objItem.groupPrice,
                                    selectedNestedItemsTotalPrice = objItem.selectedNestedItemsTotalPrice,
                                    nestedItemTotalCal = objItem.nestedItemTotalCal,
                                    foodImage = objItem.images?.map {
                                        ImagesItems(it.id, it.color, it.label, it.disabled, it.url)
                                    },
                                    tagList = objItem.tags?.map {
                                        DcaTagList.Tag(
                                            icon = null,
                                            id = it.id,
                                            title = it.title,
                                            textColor = it.textColor,
                                            backgroundColor = it.backgroundColor
                                        )
                                    },
                                    attrHighlightedContent = objItem.badge,
                                    highlightedContentValue = objItem.highlightedContentValue,
                                    type = objItem.itemType,
                                    isMulti = true,
                                    selected = objItem.isSelected,
                                    modifierPrice = item.price,
                                    hasBaseGroupPrice = item.hasBaseGroupPrice
                                )
                            )
                        } else {
                            itemsByGroup[objItem?.id]?.remove(objItem?.id)
                        }
                        val foo = itemsByGroup.values.any { group ->
                            group.values.any {
                                it != null && it.isMulti == true && it.selected == true && it.hasBaseGroupPrice == true
                            }
                        }

                        onMultiModifierGroupBasedPriceListener?.invoke(item.price, foo)

                        productOptions?.forEach { attrId ->
                            checkBoxUnSelectedListener = { optionItem ->
                                removeItemsById(optionItem.id)
                            }
                            // The unselected-checkbox handler set inside this loop is replaced
                            // again after the loop, so the forwarding handler is the one left in
                            // place once this callback returns.
                            itemsByGroup[objItem?.id]?.values?.forEach { value ->
                                if (attrId == value?.attrId) {
                                    if (item.isDiscount == false) {
                                        dcaOldPriceVisibility = false
                                        // modifierPriceOf starts from the group price and adds
                                        // every selected multi entry with this attrId. For
                                        // example, a price of 1.0 plus entries of 0.5 × 2 and 0.75
                                        // × 1 gives 2.75.
                                        item.price?.let { price ->
                                            dcaSpecialPriceText = PriceFormatter.formatPrice(
                                                modifierPriceOf(price, attrId), item.currency
                                            )
                                            dcaPriceLayoutVisibility =
                                                !PriceFormatter.isNullOrZero(modifierPriceOf(price, attrId))
                                        }
                                    } else {
                                        item.specialPrice?.let { specialPrice ->
                                            dcaOldPriceVisibility = true
                                            // With a discount, the label text comes from
                                            // alternateModifierPriceOf, which prefers each entry's
                                            // old price, while its visibility is decided by
                                            // modifierPriceOf, which prefers the displayed price.
                                            dcaSpecialPriceText = PriceFormatter.formatPrice(
                                                alternateModifierPriceOf(specialPrice, attrId), item.currency
                                            )
                                            dcaSpecialPriceVisibility =
                                                !PriceFormatter.isNullOrZero(modifierPriceOf(specialPrice, attrId))
                                        }
                                        item.price?.let { price ->
                                            dcaOldPriceText = PriceFormatter.formatPrice(
                                                modifierPriceOf(price, attrId), item.currency
                                            )
                                            dcaOldPriceVisibility =
                                                !PriceFormatter.isNullOrZero(modifierPriceOf(price, attrId))
                                        }
                                    }
                                    if (objItem?.highlightedContentValue?.isNotEmpty() == true) {
                                        // When the row has highlighted content, the label shows
                                        // the sum for that content's first option id.
                                        dcaContentViewValueWithMeasure =
                                            sumOptionPrice(objItem.highlightedContentValue?.firstOrNull()?.optionId)
                                    }

                                    if (objItem?.nestedItemTotalCal != null) {
                                        // This runs after the highlighted-content update, so for a
                                        // row with a nested calorie total it overrides that value
                                        // with the sum for the row's optionSku.
                                        dcaContentViewValueWithMeasure =
                                            sumOptionPrice(objItem.optionSku)
                                    }
                                }
                            }

                            // With no selection left in the group, the price falls back to the group's own price.
                            val groupItems = itemsByGroup[objItem?.id]
                            // Runs when the changed row ended up unselected and the option equals
                            // the group id. The labels go back to the group price plus whatever
                            // entries with that attrId are still stored in other maps.
                            if (groupItems != null && groupItems.values.isEmpty() && attrId == item.id) {
                                if (item.isDiscount == false) {
                                    dcaOldPriceVisibility = false
                                    item.price?.let { price ->
                                        dcaSpecialPriceText = PriceFormatter.formatPrice(
                                            modifierPriceOf(price, attrId), item.currency
                                        )
                                        dcaPriceLayoutVisibility =
                                            !PriceFormatter.isNullOrZero(modifierPriceOf(price, attrId))
                                    }
                                } else {
                                    item.specialPrice?.let { specialPrice ->
                                        dcaOldPriceVisibility = true
                                        dcaSpecialPriceText = PriceFormatter.formatPrice(
                                            modifierPriceOf(specialPrice, attrId), item.currency
                                        )
                                        dcaSpecialPriceVisibility =
                                            !PriceFormatter.isNullOrZero(modifierPriceOf(specialPrice, attrId))
                                    }
                                    item.price?.let { price ->
                                        dcaOldPriceText = PriceFormatter.formatPrice(
                                            modifierPriceOf(price, attrId), item.currency
                                        )
                                        dcaOldPriceVisibility =
                                            !PriceFormatter.isNullOrZero(modifierPriceOf(price, attrId))
                                    }
                                }
                                if (objItem?.highlightedContentValue?.isNotEmpty() == true) {
                                    dcaContentViewValueWithMeasure =
                                        sumOptionPrice(objItem.highlightedContentValue?.firstOrNull()?.optionId)
                                }
                            }
                        }

                        onModifierGroupPositionListener?.invoke(index)

                        checkBoxUnSelectedListener = { optionItem ->
                            onCheckBoxUnSelectedListener?.invoke(optionItem, item)
                        }
                        notifySelectedItemsChanged()
                    }

                    // Nested-row clicks are forwarded with the group data and its list index, so
                    // the owner can open the nested options for that group.
                    onItemNestedClickListener = {
                        onNestedItemClickListener?.invoke(item, it, index)
                    }
                    onHighlightedContentListener = {
                        highlightedContentListener?.invoke(it)
                    }
                    // Null tag lists are turned into empty lists before forwarding to the
                    // multi-select tags listener.
                    onTagsBottomSheetOpenClickListener = {
                        onMultiTagsBottomSheetClickListener?.invoke(it.orEmpty())
                    }

                    // Inside apply, this name resolves to the child's own property, so the child's
                    // list-state changes land in the shared multi-select state restored on the
                    // next render.
                    onLatestListStateChangeListener = {
                        multiLatestListState = it
                    }
                }

                addChildIfNotNull(component)
            } else if (item is SelectionItem.SelectDetailAttributes) {
                // A single-select group shown as a DcaAccordionView. Its selection lives under the
                // group id, so it holds at most one entry after any change.
                val component = DcaAccordionView(context)
                // The empty map is created up front so the clear-and-put calls below always find a
                // map to work on.
                itemsByGroup[item.id] = mutableMapOf()
                component.apply {
                    dcaTitle = item.title
                    dcaShowMoreText = resources.getString(TextIds.showMore)
                    dcaShowLessText = resources.getString(TextIds.showLess)
                    dcaMaxNumberPerProductPerModifierGroup =
                        item.maxNumberPerProductPerModifierGroup.parseIntOrZero()
                    dcaIsRequired = item.isRequired
                    dcaCurrency = item.currency
                    dcaOldPrice = item.price
                    dcaSpecialPrice = item.specialPrice
                    dcaIsDiscount = item.isDiscount
                    dcaTotalHighlightedContent =
                        context.getString(TextIds.totalHighlightedContent)
                    dcaUnitOfMeasure = item.highlightedContentView?.unitOfMeasure
                    dcaIsSelectionMultiple = item.isSelectionMultiple

                    item.highlightedContentView?.let {
                        binding.content.setup(
                            DcaContentView.Entity(
                                id = "0",
                                startIcon = it.startIcon,
                                text = it.text,
                                textColor = it.textColor,
                                unitOfMeasure = it.unitOfMeasure
                            )
                        )
                    }

                    item.description?.let {
                        dcaDescription = it
                        dcaDescriptionVisibility = true
                    }

                    if (dcaIsRequired) {
                        binding.captionText.appendColoredText(" *", StringIds.requiredMark)
                    }

                    // As with multi-select, only an explicit false counts as "no discount". Null
                    // goes to the old-and-special-price path.
                    if (dcaIsDiscount == false) {
                        dcaOldPriceVisibility = false
                        dcaSpecialPriceText =
                            PriceFormatter.formatPrice(
                                item.price, item.currency
                            )
                        dcaPriceLayoutVisibility = !PriceFormatter.isNullOrZero(item.price)
                    } else {
                        dcaSpecialPriceVisibility = !PriceFormatter.isNullOrZero(
                            item.specialPrice
                        )
                        dcaOldPriceVisibility = !PriceFormatter.isNullOrZero(item.price)
                    }

                    // Only a basket item of this view's entity type can restore nested names. Any
                    // other type leaves basketItem null.
                    val basketItem = nestedItem as? DcaAccordionView.ItemEntity

                    // Nested single-select groups hide the card, separator, secondary action and
                    // decorator, and take multiple selection from the rows' maxPermitted.
                    if (nestedModifiers) {
                        dcaIsSelectionMultiple = item.data?.find { value ->
                            NumberUtils.orZero(value.maxPermitted) > 1
                        } != null

                        binding.card.setGone()
                        binding.separator.setGone()
                        binding.secondaryAction.setGone()
                        binding.decorator.setGone()
                    } else {
                        // The first row whose text equals the basket item's text takes its
                        // selectedNestedNameList.
                        item.data?.find {
                            it.text == basketItem?.text
                        }?.apply {
                            selectedNestedNameList = basketItem?.selectedNestedNameList
                        }
                    }

                    // Same one-time restore as for multi-select, limited to single-select nested
                    // selections. Each group's id list is set to null after use.
                    this@DcaProductDetailContainer.items?.forEach { selectionItem ->
                        if (selectionItem is SelectionItem.SelectDetailAttributes) {
                            selectionItem.selectedNestedIdList?.let { idList ->
                                selectionItem.data?.filter { idList.contains(it.id) }
                                    ?.forEach { optionItem ->
                                        selectedItems.add(
                                            SelectableItem(
                                                name = optionItem.type,
                                                attrId = optionItem.optionSku,
                                                optionSku = optionItem.text,
                                                attrVal = optionItem.id,
                                                specialPrice = optionItem.price,
                                                quantity = optionItem.quantity
                                            )
                                        )
                                    }
                                onSelectedNestedItemsChangeListener?.invoke(selectedItems)
                                selectionItem.selectedNestedIdList = null
                            }
                        }
                    }

                    item.data?.forEach { objItem ->
                        dcaSelectableItems.add(objItem)
                        // In the reset case only isSelected is cleared. Unlike the multi-select
                        // path, the row quantities are kept.
                        if (haveNestedItems == false && nestedModifiers) {
                            objItem.isSelected = false
                        }
                        if (objItem.isSelected) {
                            // The group map is cleared before each put, so when several rows
                            // arrive selected the last one is the one kept. For example, rows A
                            // and B both selected leave only B.
                            itemsByGroup[item.id]?.clear()
                            itemsByGroup[item.id]?.put(
                                objItem.id,
                                SelectableItem(
                                    name = objItem.type,
                                    attrId = objItem.optionSku,
                                    optionSku = objItem.text,
                                    attrVal = objItem.id,
                                    specialPrice = objItem.price,
                                    quantity = objItem.quantity,
                                    price = objItem.specialPrice,
                                    groupPrice = objItem.groupPrice,
                                    selectedNestedItemsTotalPrice = objItem.selectedNestedItemsTotalPrice,
                                    nestedItemTotalCal = objItem.nestedItemTotalCal,
                                    foodImage = objItem.images?.map {
                                        ImagesItems(it.id, it.color, it.label, it.disabled, it.url)
                                    },
                                    tagList = objItem.tags?.map {
                                        DcaTagList.Tag(
                                            icon = null,
                                            id = it.id,
                                            title = it.title,
                                            textColor = it.textColor,
                                            backgroundColor = it.backgroundColor
                                        )
                                    },
                                    attrHighlightedContent = objItem.badge,
                                    highlightedContentValue = objItem.highlightedContentValue,
                                    isMulti = false,
                                    selected = objItem.isSelected,
                                    modifierPrice = item.price,
                                    hasBaseGroupPrice = item.hasBaseGroupPrice
                                )
                            )
                            notifySelectedItemsChanged()
                        }
                    }
                    if (item.data != null) {
                        // The shared single-select list state is restored before the entities are
                        // set.
                        dcaLatestListState = singleLatestListState
                        dcaItemEntities = item.data
                    }

                    // Selecting a row replaces the group's entry with that row, even when the row
                    // is null, in which case the key is null. This entry has no modifierPrice,
                    // unlike the preloaded ones.
                    onListItemSelectedListener = { _, itemEntity ->
                        itemsByGroup[item.id]?.clear()

                        if (itemEntity?.highlightedContentValue?.isNotEmpty() == true) {
                            // The calorie label shows the row's value scaled by quantity, with the
                            // group's unit, and is hidden when that value is null or zero.
                            dcaContentViewValueWithMeasure = PriceFormatter.formatWithUnit(
                                singleItemPriceOf(itemEntity), dcaUnitOfMeasure
                            )
                            dcaCaloriesLayout = !PriceFormatter.isNullOrZero(singleItemPriceOf(itemEntity))
                        } else {
                            dcaCaloriesLayout = false
                        }

                        itemsByGroup[item.id]?.put(
                            itemEntity?.id,
                            SelectableItem(
                                name = itemEntity?.type,
                                attrId = itemEntity?.optionSku,
                                optionSku = itemEntity?.text,
                                attrVal = itemEntity?.id,
                                specialPrice = itemEntity?.price,
                                quantity = itemEntity?.quantity,
                                price = itemEntity?.specialPrice,
                                groupPrice = itemEntity?.groupPrice,
                                selectedNestedItemsTotalPrice = itemEntity?.selectedNestedItemsTotalPrice,
                                nestedItemTotalCal = itemEntity?.nestedItemTotalCal,
                                foodImage = itemEntity?.images?.map {
                                    ImagesItems(it.id, it.color, it.label, it.disabled, it.url)
                                },
                                tagList = itemEntity?.tags?.map {
                                    DcaTagList.Tag(
                                        icon = null,
                                        id = it.id,
                                        title = it.title,
                                        textColor = it.textColor,
                                        backgroundColor = it.backgroundColor
                                    )
                                },
                                attrHighlightedContent = itemEntity?.badge,
                                highlightedContentValue = itemEntity?.highlightedContentValue,
                                isMulti = false,
                                selected = itemEntity?.isSelected,
                                hasBaseGroupPrice = item.hasBaseGroupPrice
                            )
                        )

                        itemEntity?.nestedItemTotalCal?.let {
                            // A row with a nested calorie total recomputes the same label again,
                            // after the entry has been stored.
                            dcaContentViewValueWithMeasure = PriceFormatter.formatWithUnit(
                                singleItemPriceOf(itemEntity), dcaUnitOfMeasure
                            )
                            dcaCaloriesLayout = !PriceFormatter.isNullOrZero(singleItemPriceOf(itemEntity))
                        }

                        if (item.isDiscount == false) {
                            // The price label shows the group price plus the row's price times its
                            // quantity. For an unselected row the row's share is dropped, leaving
                            // just the group price.
                            dcaOldPriceVisibility = false
                            item.price?.let { price ->
                                dcaSpecialPriceText = PriceFormatter.formatPrice(
                                    singleItemModifierPriceOf(itemEntity, price), item.currency
                                )
                                dcaPriceLayoutVisibility =
                                    !PriceFormatter.isNullOrZero(singleItemModifierPriceOf(itemEntity, price))
                            }
                        } else {
                            item.specialPrice?.let { specialPrice ->
                                dcaOldPriceVisibility = true
                                // The discounted label text uses the row's old price first
                                // (singleItemAlternatePrice), while its visibility uses the
                                // displayed price first.
                                dcaSpecialPriceText = PriceFormatter.formatPrice(
                                    singleItemAlternatePrice(itemEntity, specialPrice), item.currency
                                )
                                dcaSpecialPriceVisibility =
                                    !PriceFormatter.isNullOrZero(singleItemModifierPriceOf(itemEntity, specialPrice))
                            }
                            item.price?.let { price ->
                                dcaOldPriceText = PriceFormatter.formatPrice(
                                    singleItemModifierPriceOf(itemEntity, price), item.currency
                                )
                                dcaOldPriceVisibility =
                                    !PriceFormatter.isNullOrZero(singleItemModifierPriceOf(itemEntity, price))
                            }
                        }
                        onModifierGroupPositionListener?.invoke(index)
                        notifySelectedItemsChanged()
                    }

                    // Radio selection and deselection report the group price together with the
                    // affected row.
                    selectedRadioButtonListener = {
                        onSingleModifierGroupBasedPriceListener?.invoke(item.price, it)
                    }
                    unSelectedRadioButtonListener = {
                        onUnSelectedSingleItemListener?.invoke(item.price, it)
                    }
                    onItemNestedClickListener = {
                        onNestedItemClickListener?.invoke(item, it, index)
                    }
                    // Null highlighted-content events are dropped before forwarding.
                    onHighlightedContentListener = {
                        it?.let { item -> highlightedContentListener?.invoke(item) }
                    }
                    onTagsBottomSheetOpenClickListener = {
                        onSingleTagsBottomSheetClickListener?.invoke(it)
                    }

                    // As in the multi-select branch, this assigns the child's own property and
                    // records the single-select list state.
                    onLatestListStateChangeListener = {
                        singleLatestListState = it
                    }

                }

                addChildIfNotNull(component)
            }

            else if (item is SelectionItem.AddonsSelectDetailAttributes) {
                // An add-on group shown as a DcaView. Its rows are preloaded into itemsByGroup and
                // later selections are stored under the group id.
                val component = DcaView(context)
                itemsByGroup[item.id] = mutableMapOf()
                component.apply {
                    dcaTitle = item.title
                    dcaCollapseText = resources.getString(TextIds.collapse)
                    dcaExpandText = resources.getString(TextIds.expand)
                    item.data.orEmpty().forEach { objItem ->
                        dcaSelectableItems.add(objItem)
                        // Preselected add-ons are stored under their own row id. Later selections
                        // go under the group id, so a preloaded entry stays in its own map after
                        // the user picks another add-on.
                        if (objItem.isSelected) {
                            itemsByGroup[objItem.id] = mutableMapOf()
                            itemsByGroup[objItem.id]?.put(
                                objItem.id,
                                SelectableItem(
                                    name = objItem.text,
                                    attrId = item.id,
                                    optionSku = objItem.optionSku,
                                    attrVal = objItem.id,
                                    specialPrice = objItem.price,
                                    quantity = objItem.quantity,
                                )
                            )
                            notifySelectedItemsChanged()
                        }
                    }

                    // The rows are handed to the view after the preload, so the preloaded entries
                    // already exist before any selection callback can arrive.
                    setup(item.data, DcaView.ItemsListener())

                    // Each add-on pick replaces the group's single entry. The entry carries the
                    // group id as attrId and the row's optionSku, with no highlighted content.
                    onListItemSelectedListener = { _, addonItem ->
                        itemsByGroup[item.id]?.clear()
                        itemsByGroup[item.id]?.put(
                            addonItem?.id,
                            SelectableItem(
                                name = addonItem?.text,
                                attrId = item.id,
                                optionSku = addonItem?.optionSku,
                                attrVal = addonItem?.id,
                                specialPrice = addonItem?.price,
                                quantity = addonItem?.quantity,
                            )
                        )
                        notifySelectedItemsChanged()
                    }

                }

                addChildIfNotNull(component)
            }
        }
    }

    /**
     * Adds up highlighted values and nested calorie totals, not prices, for every multi entry
     * whose attrId equals optionId, each scaled by quantity with a default of 1. For example,
     * entries with (value 40, qty 2) and (nested 30, qty null) give 110.
     */
    internal fun sumOptionPrice(optionId: String?): Double {
        var totalPrice = 0.0
        itemsByGroup.forEach { (_, map) ->
            map.values.filterNotNull().filter { it.isMulti == true && it.attrId == optionId }
                .forEach { selectedNestedItemsTotalPrice: SelectableItem ->
                    selectedNestedItemsTotalPrice.highlightedContentValue?.firstOrNull()?.value?.let {
                        totalPrice += PriceFormatter.orZero(it) * (selectedNestedItemsTotalPrice.quantity
                            ?: 1)
                    }
                    selectedNestedItemsTotalPrice.nestedItemTotalCal?.let {
                        totalPrice += PriceFormatter.orZero(it) * (selectedNestedItemsTotalPrice.quantity
                            ?: 1)
                    }
                }
        }
        return totalPrice
    }

    /**
     * A nested row uses its nested calorie total, defaulting to 0. Any other row uses its first
     * highlighted value, and the result is null when it has none. The value is then scaled by
     * NumberUtils.toQuantity of the row quantity.
     */
    private fun singleItemPriceOf(itemEntity: DcaAccordionView.ItemEntity?): Double? {
        val value = if (itemEntity != null && itemEntity.isNested == true) {
            PriceFormatter.orZero(itemEntity.nestedItemTotalCal)
        } else {
            itemEntity?.highlightedContentValue?.firstOrNull()?.value
        }
        return value?.let {
            it * NumberUtils.toQuantity(itemEntity?.quantity)
        }
    }

    /**
     * Group price (null counts as 0) plus every selected multi entry with this attrId, summed
     * across all groups.
     */
    private fun modifierPriceOf(
        modifierPrice: Double?, attrId: String?
    ): Double {
        var price = modifierPrice ?: 0.0
        itemsByGroup.forEach { (_, map) ->
            map.values.filterNotNull().filter { it.isMulti == true && it.attrId == attrId }
                .forEach { selectedNestedItemsTotalPrice: SelectableItem ->
                    when {

                        // The entry's displayed price is used unless it is null or zero, in which
                        // case its old price is used.
                        PriceFormatter.isNullOrZero(selectedNestedItemsTotalPrice.specialPrice) -> {
                            selectedNestedItemsTotalPrice.price?.let {
                                price += PriceFormatter.orZero(it) * (selectedNestedItemsTotalPrice.quantity
                                    ?: 1)
                            }
                        }

                        else -> selectedNestedItemsTotalPrice.specialPrice?.let {
                            price += PriceFormatter.orZero(it) * (selectedNestedItemsTotalPrice.quantity
                                ?: 1)
                        }

                    }
                }
        }
        return price
    }

    /**
     * Group price plus the row's price times its quantity, with a default of 1. The displayed
     * price is preferred and the old price is used when it is null or zero. For example, 2.0 + 1.5
     * × 2 = 5.0.
     */
    private fun singleItemModifierPriceOf(
        itemEntity: DcaAccordionView.ItemEntity?,
        modifierPrice: Double?
    ): Double {
        var price = modifierPrice ?: 0.0
        val isSelectedPrice = when {
            PriceFormatter.isNullOrZero(itemEntity?.price) -> PriceFormatter.orZero(
                itemEntity?.specialPrice
            ) * (itemEntity?.quantity ?: 1)

            else -> PriceFormatter.orZero(itemEntity?.price) * (itemEntity?.quantity
                ?: 1)
        }

        price += isSelectedPrice

        // An unselected row contributes nothing. In the example above the result becomes 2.0.
        if (itemEntity != null && !itemEntity.isSelected) {
            price = PriceFormatter.orZero(modifierPrice)
        }
        return price
    }

    /**
     * Mirrors modifierPriceOf but prefers each entry's old price, falling back to the displayed
     * price only when the old one is null or zero.
     */
    private fun alternateModifierPriceOf(
        modifierPrice: Double?, attrId: String?
    ): Double {
        var price = modifierPrice ?: 0.0
        itemsByGroup.forEach { (_, map) ->
            map.values.filterNotNull().filter { it.isMulti == true && it.attrId == attrId }
                .forEach { selectedNestedItemsTotalPrice: SelectableItem ->
                    when {

                        PriceFormatter.isNullOrZero(selectedNestedItemsTotalPrice.price) -> {
                            selectedNestedItemsTotalPrice.specialPrice?.let {
                                price += PriceFormatter.orZero(it) * (selectedNestedItemsTotalPrice.quantity
                                    ?: 1)
                            }
                        }

                        else -> selectedNestedItemsTotalPrice.price?.let {
                            price += PriceFormatter.orZero(it) * (selectedNestedItemsTotalPrice.quantity
                                ?: 1)
                        }

                    }
                }
        }
        return price
    }

    /**
     * Lets code in the same module reach the private single-row price calculation.
     */
    internal fun singleItemModifierPrice(itemEntity: DcaAccordionView.ItemEntity?, modifierPrice: Double?) =
        singleItemModifierPriceOf(itemEntity, modifierPrice)

    /**
     * Group price plus the row's old price times its quantity, falling back to the displayed price
     * when the old one is null or zero. For example, 2.0 + 3.0 × 1 = 5.0. Unlike
     * singleItemModifierPriceOf, the row's selected state is not checked.
     */
    internal fun singleItemAlternatePrice(
        itemEntity: DcaAccordionView.ItemEntity?,
        modifierPrice: Double?,
    ): Double {
        var price = modifierPrice ?: 0.0
        val isSelectedPrice = when {

            PriceFormatter.isNullOrZero(itemEntity?.specialPrice) -> PriceFormatter.orZero(
                itemEntity?.price
            ) * (itemEntity?.quantity ?: 1)

            else -> PriceFormatter.orZero(itemEntity?.specialPrice) * (itemEntity?.quantity ?: 1)
        }

        price += isSelectedPrice
        return price
    }

    /**
     * Builds a fresh flat list of all stored entries on each call, so the listener never receives
     * the map itself.
     */
    internal fun notifySelectedItemsChanged() {
        val items = mutableListOf<SelectableItem>()
        itemsByGroup.forEach { (_, map) ->
            map.forEach { (_, selectedNestedItemsTotalPrice) ->
                if (selectedNestedItemsTotalPrice != null) {
                    items.add(selectedNestedItemsTotalPrice)
                }
            }
        }

        // Entries with a null or zero quantity stay in itemsByGroup and still count toward
        // totalSelectedPrice, which treats a null quantity as 1, but they are left out of this
        // report.
        onSelectedItemsChangeListener?.invoke(items.filter { (it.quantity ?: 0) > 0 })
    }

    /**
     * Removes the entry keyed by itemId from every inner map that holds a value whose attrVal
     * equals itemId. Entries are stored under the same id they carry as attrVal, so key and value
     * match.
     */
    internal fun removeItemsById(itemId: String?) {
        itemsByGroup.forEach { (_, map) ->
            map.values.forEach { selectedNestedItemsTotalPrice ->
                if (selectedNestedItemsTotalPrice?.attrVal == itemId) {
                    map.remove(itemId)
                }
            }
        }
    }

    /**
     * Placeholder for the second setup type parameter, which this container does not read.
     */
    class EmptyItem : BaseEntity()

    /**
     * The group kinds renderItems understands. The three data classes each select a child view
     * type.
     */
    sealed class SelectionItem : BaseEntity() {
        /**
         * A selection item compared only by object identity, never by content. renderItems creates
         * no view for it.
         */
        class IdentityItem : SelectionItem() {
            override fun hashCode() = System.identityHashCode(this)
            override fun equals(other: Any?): Boolean = this === other
        }

        /**
         * Single-select group data. selectedNestedIdList is mutable because rendering sets it to
         * null once its ids are restored.
         */
        @Parcelize
        data class SelectDetailAttributes(
            val id: String?,
            val title: String?,
            val description: String? = null,
            val isRequired: Boolean = false,
            val data: List<DcaAccordionView.ItemEntity>?,
            val isDiscount: Boolean? = null,
            val specialPrice: Double? = null,
            val price: Double? = null,
            val currency: String? = null,
            val maxNumberPerProductPerModifierGroup: String? = null,
            val highlightedContentValueName: String? = null,
            val highlightedContentView: DcaContentView.Entity? = null,
            val highlightedContentValue: List<HighlightedContent>? = null,
            val nestedProductOptionValues: Set<DcaAccordionView.ItemEntity>? = null,
            var selectedNestedIdList: List<String>? = null,
            val isSelectionMultiple: Boolean? = null,
            var hasBaseGroupPrice: Boolean? = null
        ) : SelectionItem(), Parcelable

        /**
         * Multi-select group data. requiredItemCount is text converted during rendering, and
         * maxItemCount is ignored in nested mode, where the rows' limits apply.
         */
        @Parcelize
        data class MultiSelectDetailAttributes(
            val id: String?,
            val requiredItemCount: String?,
            val maxItemCount: Int? = null,
            val title: String?,
            val isRequired: Boolean = false,
            val data: List<OptionGroupView.ItemEntity>?,
            val isDiscount: Boolean? = null,
            val specialPrice: Double? = null,
            val price: Double? = null,
            val currency: String? = null,
            val maxNumberPerProductPerModifierGroup: String? = null,
            val description: String? = null,
            val highlightedContentValueName: String? = null,
            val highlightedContentView: DcaContentView.Entity? = null,
            val highlightedContentValue: List<HighlightedContent>? = null,
            val type: String? = null,
            val nestedProductOptionValues: Set<OptionGroupView.ItemEntity>? = null,
            var selectedNestedIdList: List<String>? = null,
            val isSelectionMultiple: Boolean? = null,
            var hasBaseGroupPrice: Boolean? = null
        ) : SelectionItem(), Parcelable

        /**
         * Add-on group data. Only id, title and data are read while rendering.
         */
        @Parcelize
        data class AddonsSelectDetailAttributes(
            val id: String?,
            val title: String?,
            val isRequired: Boolean,
            val data: List<DcaView.ItemEntity>?,
            val isDiscount: Boolean?,
            val specialPrice: Double?,
            val price: Double?,
            val currency: String?,
        ) : SelectionItem(), Parcelable

    }

    /**
     * List state of a group view, echoed back through multiLatestListState and
     * singleLatestListState so re-rendered groups keep it.
     */
    enum class LatestListState { SELECTED, ALL }

    @Parcelize
    data class Badge(
        val id: String?,
        val rootId: String?,
        val text: String?,
        val unitOfMeasure: String?,
    ) : BaseEntity(), Parcelable

    /**
     * A highlighted content value tied to an option. value is what the calorie and sum methods
     * add, and optionId picks which entries sumOptionPrice includes.
     */
    @Parcelize
    data class HighlightedContent(
        val id: String?,
        val rootId: String?,
        val value: Double?,
        val optionId: String?
    ) : Parcelable

    /**
     * One stored selection. specialPrice carries the row's displayed price and price its old
     * price; isMulti separates multi-select entries, which the per-option sums include, from the
     * others.
     */
    data class SelectableItem(
        val name: String?,
        val attrId: String?,
        val optionSku: String?,
        val attrVal: String?,
        val specialPrice: Double?,
        val quantity: Int?,
        val price: Double? = null,
        val groupPrice: Double? = null,
        val selectedNestedItemsTotalPrice: Double? = null,
        val nestedItemTotalCal: Double? = null,
        val foodImage: List<ImagesItems>? = null,
        val tagList: List<DcaTagList.Tag>? = null,
        val attrHighlightedContent: Badge? = null,
        val highlightedContentValue: List<HighlightedContent>? = null,
        val type: String? = null,
        val isMulti: Boolean? = null,
        val selected: Boolean? = null,
        val modifierPrice: Double? = null,
        val hasBaseGroupPrice: Boolean? = null
    )

    data class ImagesItems(
        val id: String?,
        val color: String?,
        val label: String?,
        val disabled: Boolean?,
        val url: String?
    )

    /**
     * Read each time a multi-select selection changes, so setting it after setup still takes
     * effect.
     */
    fun setProductOptions(productOptions: List<String>?) {
        this.productOptions = productOptions
    }

    fun getProductOptions() = productOptions

    fun getOnModifierGroupPositionListener() = onModifierGroupPositionListener

    /**
     * Replaces the position listener for callbacks that have not fired yet. The rendered groups
     * read the field when they fire.
     */
    fun setOnModifierGroupPositionListener(listener: ((Int) -> Unit)?) {
        this.onModifierGroupPositionListener = listener
    }

    fun getHighlightedContentListener() = highlightedContentListener

    fun setHighlightedContentListener(listener: ((BasketItem) -> Unit)?) {
        this.highlightedContentListener = listener
    }

    fun getOnSingleModifierGroupBasedPriceListener() = onSingleModifierGroupBasedPriceListener

    fun setOnSingleModifierGroupBasedPriceListener(listener: ((Double?, DcaAccordionView.ItemEntity?) -> Unit)?) {
        this.onSingleModifierGroupBasedPriceListener = listener
    }

    fun getOnMultiModifierGroupBasedPriceListener() = onMultiModifierGroupBasedPriceListener

    fun setOnMultiModifierGroupBasedPriceListener(listener: ((Double?, Boolean) -> Unit)?) {
        this.onMultiModifierGroupBasedPriceListener = listener
    }

    fun getOnCheckBoxUnSelectedListener() = onCheckBoxUnSelectedListener

    fun setOnCheckBoxUnSelectedListener(listener: ((OptionGroupView.ItemEntity, SelectionItem) -> Unit)?) {
        this.onCheckBoxUnSelectedListener = listener
    }

    fun getOnSingleTagsBottomSheetClickListener() = onSingleTagsBottomSheetClickListener

    fun setOnSingleTagsBottomSheetClickListener(listener: ((List<DcaTagList.TagItem>) -> Unit)?) {
        this.onSingleTagsBottomSheetClickListener = listener
    }

    fun getOnMultiTagsBottomSheetClickListener() = onMultiTagsBottomSheetClickListener

    fun setOnMultiTagsBottomSheetClickListener(listener: ((List<DcaTagList.Tag>) -> Unit)?) {
        this.onMultiTagsBottomSheetClickListener = listener
    }

    fun getOnLatestListStateChangeListener() = onLatestListStateChangeListener

    fun setOnLatestListStateChangeListener(listener: ((LatestListState) -> Unit)?) {
        this.onLatestListStateChangeListener = listener
    }

    fun getOnSelectedItemsChangeListener() = onSelectedItemsChangeListener

    /**
     * Receives the filtered list from notifySelectedItemsChanged, including the calls made while
     * rendering.
     */
    fun setOnSelectedItemsChangeListener(listener: ((List<SelectableItem>) -> Unit)?) {
        this.onSelectedItemsChangeListener = listener
    }

    fun getOnSelectedNestedItemsChangeListener() = onSelectedNestedItemsChangeListener

    fun setOnSelectedNestedItemsChangeListener(listener: ((List<SelectableItem>) -> Unit)?) {
        this.onSelectedNestedItemsChangeListener = listener
    }

    fun getUnSelectedSingleItemListener() = onUnSelectedSingleItemListener

    fun setUnSelectedSingleItemListener(listener: ((Double?, DcaAccordionView.ItemEntity?) -> Unit)?) {
        this.onUnSelectedSingleItemListener = listener
    }

    fun getOnMultiSelectMaxItemSelectedListener() = onMultiSelectMaxItemSelectedListener

    fun setOnMultiSelectMaxItemSelectedListener(listener: ((maxItemCount: Int) -> Unit)?) {
        this.onMultiSelectMaxItemSelectedListener = listener
    }

    fun getOnNestedItemClickListener() = onNestedItemClickListener

    fun setOnNestedItemClickListener(listener: ((SelectionItem, BasketItem?, Int) -> Unit)?) {
        this.onNestedItemClickListener = listener
    }

    fun getNestedItem() = nestedItem

    /**
     * Read only during renderItems to restore nested names, so it must be set before setup.
     */
    fun setNestedItem(nestedItem: BasketItem?) {
        this.nestedItem = nestedItem
    }

    /**
     * Only an explicit false, combined with setNestedModifiers(true), clears the preselected rows
     * at render time.
     */
    fun setHaveNestedItems(haveNestedItems: Boolean?) {
        this.haveNestedItems = haveNestedItems
    }

    /**
     * Read only while rendering, so changing it takes effect on the next setup.
     */
    fun setNestedModifiers(v: Boolean) {
        nestedModifiers = v
    }

    fun getMinRequiredForNested() = minRequiredForNested

    /**
     * A nested-mode render replaces this value with the limit read from the rows.
     */
    fun setMinRequiredForNested(minRequiredForNested: Int?) {
        this.minRequiredForNested = minRequiredForNested
    }

    fun getNestedItemOptionIdList() = nestedItemOptionIdList

    fun setNestedItemOptionIdList(nestedItemOptionIdList: List<Int>?) {
        this.nestedItemOptionIdList = nestedItemOptionIdList
    }

    fun getNestedSelections() = items

    /**
     * Supplies the groups whose selectedNestedIdList entries are restored during the next render.
     * Set it before setup.
     */
    fun setNestedSelections(items: List<SelectionItem>?) {
        this.items = items
    }

    companion object
}

// The option rows carry their prices, images, tags and badge under these names; price is the
// price shown (additionalPrice), specialPrice the struck-through one (additionalPriceOld).
private val OptionGroupView.ItemEntity.price get() = additionalPrice
private val OptionGroupView.ItemEntity.specialPrice get() = additionalPriceOld
private val OptionGroupView.ItemEntity.images get() = foodImage
private val OptionGroupView.ItemEntity.tags get() = tagList
private val OptionGroupView.ItemEntity.badge get() = attrHighlightedContent
private val OptionGroupView.ItemEntity.itemType get() = type
/**
 * Single-select rows use the same price mapping as multi-select rows: price is the displayed
 * additionalPrice and specialPrice the old additionalPriceOld.
 */
private val DcaAccordionView.ItemEntity.price get() = additionalPrice
private val DcaAccordionView.ItemEntity.specialPrice get() = additionalPriceOld
private val DcaAccordionView.ItemEntity.images get() = foodImage
private val DcaAccordionView.ItemEntity.tags get() = tagList
private val DcaAccordionView.ItemEntity.badge get() = attrHighlightedContent
// A single-select row carries no type.
private val DcaAccordionView.ItemEntity.type: String? get() = null
/**
 * Add-on rows only expose a displayed price, which fills SelectableItem.specialPrice.
 */
private val DcaView.ItemEntity.price get() = additionalPrice
