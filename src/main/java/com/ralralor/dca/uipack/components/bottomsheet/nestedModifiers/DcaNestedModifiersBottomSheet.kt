/*
 * Shows a bottom sheet where the user picks nested modifiers for one basket item, then writes the
 * resulting prices, names and ids back into that item. show() puts an Entity into the fragment
 * arguments; onCreate reads it back and applyEntity copies the item's price, id and text fields
 * into the sheet's own fields, which onViewReady then pushes into productDetailContainer and the
 * price views. Each selection change in the container recomputes the running totals from scratch
 * and redraws the prices. On confirm, those totals are merged into the item, and the static
 * companion listeners, shared by every instance, are invoked before the sheet dismisses.
 */
package com.ralralor.dca.uipack.components.bottomsheet.nestedModifiers

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.dca.api.TagListBinder
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer.SelectableItem
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer.SelectionItem
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer.SelectionItem.MultiSelectDetailAttributes as MultiSelectItem
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer.SelectionItem.SelectDetailAttributes as SelectItem
import app.ui.binding.ProductDetailBinding4 as ProductDetailBinding
import app.ui.ext.formatPrice
import app.ui.ext.isZeroPrice
import app.ui.ext.parseIntOrZero
import app.ui.ext.setGone
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisibleOrGone
import app.ui.ext.toDoubleOrZero
import app.ui.ext.toIntOrZero
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.basket.adapter.OptionGroupView.ItemEntity as OptionItem
import accordion.DcaAccordionView.ItemEntity

class DcaNestedModifiersBottomSheet@JvmOverloads
constructor() : DcaBaseBottomSheetFragment<ProductDetailBinding, ActionListener>() {

    // String tags for the three nested visibility modes; typeName returns the tag passed to each
    // constant.
    enum class NestedVisibility(private val type: String) {
        VISIBLE("visible"),
        VISIBLE_AS_NESTED("visible_as_nested"),
        NOT_VISIBLE_AS_NESTED("not_visible_as_nested");

        fun typeName(): String {
            return type
        }
    }

    // These listeners live in the companion, so they are shared across all instances and stay set
    // after a sheet closes. Assigning one replaces the previous callback for every later sheet.
    companion object{
        @JvmStatic
        var itemChangeListener : ((item:BasketItem?) -> Unit)? = null
        @JvmStatic
        var selectedItemsListener : ((selectedItems : List<DcaProductDetailContainer.SelectableItem>?) -> Unit)? = null
        @JvmStatic
        var contentListener : ((BasketItem?) -> Unit)? = null
        @JvmStatic
        var checkBoxListener : ((selectedOption : OptionItem?, selectedItemInfo: SelectionItem?) -> Unit )? = null
        @JvmStatic
        var priceChangeListener : ((price:Double?,selectedItemInfo: ItemEntity?) -> Unit)? = null

        /**
         * Does nothing when manager is null. Otherwise it builds a new sheet whose arguments carry
         * the entity under "item_entity" and the name under "analytics_name"; onCreate reads
         * "item_entity" back.
         */
        @JvmStatic
        @JvmOverloads
        fun show(tag: String = "DcaNestedModifiersBottomSheet",
                 manager: FragmentManager?, entity: Entity?, analyticsName: String? = null) {

            manager?.let {
                DcaNestedModifiersBottomSheet().apply {
                    val bundle  = Bundle()
                    bundle.putParcelable("item_entity", entity)
                    bundle.putString("analytics_name", analyticsName)
                    arguments = bundle
                }.show(it, tag)
            }
        }
    }

    // Filled by applyEntity; the when in applyEntity dispatches on this value's concrete type.
    private var productDetail : SelectionItem? = null
    private var nestedSelections: List<SelectionItem>? = null
    private var item : BasketItem? = null
    private var productOptionIds: List<String>? =null
    private var totalQuantity: Int? = null
    private var entity : Entity?  = null
    private var title:CharSequence? =null
    private var description: CharSequence? =null
    private var currency: String? = null
    private var selectedPrice:Double? = null
    private var selectedItemInfo:ItemEntity? = null
    private var selectedOption:OptionItem? = null
    private var hasNested: Boolean? = null
    private var selectedItems: List<SelectableItem>? = null
    private var optionSku : String? = null
    private var nestedOptionIds : List<Int?>?= null
    private var productOptIdList : List<String>?= null
    // Running sums of specialPrice and price times quantity over the current selection, excluding
    // basePrice; both are reset on every selection change.
    private var newPriceTotal : Double = 0.0
    private var oldPriceTotal : Double = 0.0
    // Sum of numeric highlighted text times quantity; written to the item as nestedItemTotalCal on
    // confirm only when it is non-zero.
    private var discount : Double = 0.0
    private var discountText : String? = null
    private var basePrice : Double? = null
    private var nestedAdditionalPrice : Double? = null
    private var nestedAdditionalPriceOld : Double? = null
    private var additionalPrice : Double? = null
    private var additionalPriceOld : Double? = null
    // Collects the optionSku of each selected item; cleared and refilled on every selection
    // change, then assigned to selectedNestedModifiers on confirm.
    private val selectedIds = mutableListOf<String>()
    private var defaultPrice:Double? = 0.0
    private var initialPrice:Double? = defaultPrice

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ProductDetailBinding {
        return ProductDetailBinding.inflate(inflater, container, attachToParent)
    }

    override fun onViewReady() {
        super.onViewReady()
        setupListeners()
        binding.run {
            productDetailContainer.apply {
                setNestedModifiers(true)
                setHaveNestedItems(hasNested)
                // Null ids are dropped before they reach the container; the find below still
                // compares against the unfiltered list.
                setNestedItemOptionIdList(nestedOptionIds?.filterNotNull())
                setProductOptions(productOptIdList)
                // Picks the first nested selection whose id, parsed with parseIntOrZero, appears
                // in nestedOptionIds. An entry of any other type hits return, which leaves
                // onViewReady itself because find is inline, so the bind, texts, prices and the
                // applyEntity call below are all skipped.
                val selectedItem = nestedSelections?.find { nestedItem->
                    when (nestedItem) {
                        is SelectItem -> nestedOptionIds?.contains(nestedItem.id.parseIntOrZero()) == true
                        is MultiSelectItem -> nestedOptionIds?.contains(nestedItem.id.parseIntOrZero()) == true
                        else -> return
                    }
                }
                // When no entry matches, the list passed here holds a single null.
                TagListBinder.bind(productDetailContainer, listOf(selectedItem))
            }
            // The old price shows in labelText, so it is drawn struck through.
            labelText.setStrikeThrough()
            noteText.text = title
            priceText.text = description
            // hasNested is true only when the item already carried selected nested names; its
            // stored additional prices are then shown. Otherwise confirm stays disabled until the
            // selection listener enables it, and only basePrice is shown, with the old price
            // hidden because 0.0 counts as zero.
            when (hasNested == true) {
                true -> {
                    showNewPrice(additionalPrice)
                    showOldPrice(additionalPriceOld)
                }
                else -> {
                    button.isEnabled = false
                    showNewPrice(basePrice)
                    showOldPrice(0.0)
                }
            }
        }

        // Runs applyEntity again with the entity read in onCreate; it only sets fields, so values
        // already pushed into the views above are not refreshed by it.
        applyEntity(entity)
    }

    private fun setupListeners() {
        binding.run {
            titleText.setOnClickListener(::onCloseClick)

            productDetailContainer.apply {
                // Totals are rebuilt from zero on each call, so deselecting an item needs no
                // subtraction.
                setOnSelectedItemsChangeListener { selectedItems->
                    newPriceTotal = 0.0
                    oldPriceTotal = 0.0
                    discount  = 0.0
                    selectedIds.clear()
                    this@DcaNestedModifiersBottomSheet.selectedItems = selectedItems
                    if (selectedItems != null) {
                        selectedItems.forEach {
                            // A null quantity counts as 1 here. Example: specialPrice 1.5 and
                            // price 2.0 at quantity 2 add 3.0 to newPriceTotal and 4.0 to
                            // oldPriceTotal.
                            newPriceTotal += it.specialPrice.toDoubleOrZero().times(it.quantity?:1)
                            oldPriceTotal += it.price.toDoubleOrZero().times(it.quantity?:1)
                            // Only items with highlighted text add to the discount. Non-numeric
                            // text adds 0, and discountText keeps the
                            // unit of the last such item.
                            if (it.attrHighlightedContent?.text.isNullOrEmpty().not()){
                                discount  +=  it.attrHighlightedContent?.text?.toDoubleOrNull().toDoubleOrZero().times(it.quantity?:1)
                                discountText = it.attrHighlightedContent?.unitOfMeasure
                            }
                            it.optionSku?.let { sku -> selectedIds.add(sku) }
                        }
                        // basePrice is added only for display. Continuing the example with
                        // basePrice 2.0, the new price shows 5.0 and the old price 6.0.
                        newPriceTotal.plus(basePrice.toDoubleOrZero()).let {  showNewPrice(it)  }
                        oldPriceTotal.plus(basePrice.toDoubleOrZero()).let {  showOldPrice(it) }
                        // With no special prices, the new total is zero, so the regular total (6.0
                        // in the example) becomes the shown price and the struck-through label is
                        // hidden.
                        if(newPriceTotal.isZeroPrice()){
                            oldPriceTotal.plus(basePrice.toDoubleOrZero()).let  {   showNewPrice(it)  }
                            labelText.setGone()
                        }
                    }
                    selectedItemsNames(selectedItems)
                    // Here a null quantity goes through toIntOrZero rather than the ?:1 fallback
                    // used for prices. The count is written to the item only in the OptionItem
                    // branch of onConfirmClick.
                    totalQuantity =  selectedItems?.sumOf { it.quantity.toIntOrZero() }
                    // Enabled once the minimum is reached, or while nothing is selected
                    button.isEnabled = selectedItems?.size.toIntOrZero() >= this@DcaNestedModifiersBottomSheet.binding.productDetailContainer.getMinRequiredForNested().toIntOrZero() || selectedItems.isNullOrEmpty()
                }
                setHighlightedContentListener {
                    contentListener?.invoke(it)
                }
                // Stores the price and entity reported for an unselected single item; they are
                // passed on unchanged to priceChangeListener on confirm.
                setUnSelectedSingleItemListener { unselectedPrice, itemEntity ->
                    selectedPrice = unselectedPrice
                    selectedItemInfo = itemEntity
                }
                // Only the option is kept; the selection argument is ignored.
                setOnCheckBoxUnSelectedListener { optionItem, selectionItem ->
                    selectedOption = optionItem
                }
            }
            button.setOnClickListener(::onConfirmClick)
        }
    }

    // Selected items without a name are dropped, so this list can be shorter than the selection.
    private fun selectedItemsNames(selectedItems: List<SelectableItem>?) {
        productOptionIds = selectedItems?.mapNotNull { it.name }
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    // Merges the totals into item according to its concrete type. For a null item or any other
    // type, no fields change, yet both trailing listeners still fire before dismiss.
    private fun onConfirmClick(v: View?) {
        item.run {
            when (this) {
                is ItemEntity -> {
                    // Example: stored nestedItemAdditionalPrice 1.0, newPriceTotal 3.0 and
                    // basePrice 2.0 give 6.0. A null stored price stays null because of ?.plus.
                    // The old price is updated only when newPriceTotal is non-zero.
                    selectedNestedNameList = productOptionIds
                    if (newPriceTotal.isZeroPrice()){
                        nestedItemAdditionalPrice = nestedItemAdditionalPrice?.plus(oldPriceTotal.plus(basePrice.toDoubleOrZero()))
                    }else{
                        nestedItemAdditionalPrice = nestedItemAdditionalPrice?.plus(newPriceTotal.plus(basePrice.toDoubleOrZero()))
                        nestedItemAdditionalPriceOld = nestedItemAdditionalPriceOld?.plus(oldPriceTotal.plus(basePrice.toDoubleOrZero()))
                    }

                    // A zero discount clears any calorie total and unit that were stored earlier,
                    // instead of leaving stale values.
                    if (discount.isZeroPrice().not()){
                        nestedItemTotalCal = discount
                        nestedItemCalMeasure = discountText
                    }else{
                        nestedItemTotalCal = null
                        nestedItemCalMeasure = null
                    }
                    selectedNestedModifiers = selectedIds
                    // Only this branch notifies priceChangeListener, with the values captured by
                    // the unselected-single-item listener.
                    priceChangeListener?.invoke(selectedPrice,selectedItemInfo)
                }
                is OptionItem -> {
                    // The price and discount merge is the same as in the ItemEntity branch. This
                    // branch also stores totalQuantity and reports through checkBoxListener with a
                    // null selection.
                    selectedNestedNameList = productOptionIds
                    if (newPriceTotal.isZeroPrice()){
                        nestedItemAdditionalPrice = nestedItemAdditionalPrice?.plus(oldPriceTotal.plus(basePrice.toDoubleOrZero()))
                    }else{
                        nestedItemAdditionalPrice = nestedItemAdditionalPrice?.plus(newPriceTotal.plus(basePrice.toDoubleOrZero()))
                        nestedItemAdditionalPriceOld = nestedItemAdditionalPriceOld?.plus(oldPriceTotal.plus(basePrice.toDoubleOrZero()))
                    }

                    if (discount.isZeroPrice().not()){
                        nestedItemTotalCal = discount
                        nestedItemCalMeasure = discountText
                    }else{
                        nestedItemTotalCal = null
                        nestedItemCalMeasure = null
                    }
                    selectedNestedItemCount = totalQuantity
                    selectedNestedModifiers = selectedIds
                    checkBoxListener?.invoke(selectedOption,null)
                }
            }
        }
        // Both listeners run for every confirm, after any field updates above, so a listener sees
        // the already modified item.
        itemChangeListener?.invoke(item)
        selectedItemsListener?.invoke(selectedItems)
        dismiss()
    }

    // Formats with the currency taken from productDetail and hides subtitleText when the value is
    // reported as zero or null.
    fun showNewPrice(value: Double?){
        binding.subtitleText.text  =  value.formatPrice(currency)
        binding.subtitleText.setVisibleOrGone(!value.isZeroPrice())
    }

    // Same rule as showNewPrice, applied to the struck-through labelText.
    fun showOldPrice(value: Double?){
        binding.labelText.text  =  value.formatPrice(currency)
        binding.labelText.setVisibleOrGone(!value.isZeroPrice())
    }


    // Arguments are read here, before the view exists, so the fields are ready when onViewReady
    // runs. On API 33 (TIRAMISU) and above, the class-typed getParcelable overload is used.
    // Missing arguments leave entity null, and applyEntity then does nothing.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("item_entity", Entity::class.java) else it.getParcelable("item_entity")
        }
        applyEntity(entity)
    }

    // The lambda parameter named binding is the passed Entity, not the view binding. A SelectItem
    // detail is paired with an ItemEntity item, and a MultiSelectItem with an OptionItem. When the
    // cast fails, the item-derived fields become null, while currency and description still come
    // from the detail.
    fun applyEntity(data: Entity?) {
        data?.let { binding ->
            productDetail = binding.productDetail
            item = binding.item
            productOptIdList = binding.productOptIdList
            nestedSelections = binding.nestedSelections
            val selectedNestedItem = productDetail
            when(selectedNestedItem){
                is SelectItem ->{
                    val selectedItem = item as? ItemEntity
                    basePrice = selectedItem?.groupPrice
                    optionSku = selectedItem?.optionSku
                    nestedOptionIds = selectedItem?.nestedOptionIds
                    title = selectedItem?.text
                    currency = selectedNestedItem.currency
                    description = selectedNestedItem.description
                    hasNested = selectedItem?.selectedNestedNameList.isNullOrEmpty().not()
                    nestedAdditionalPrice = selectedItem?.nestedItemAdditionalPrice
                    nestedAdditionalPriceOld = selectedItem?.nestedItemAdditionalPriceOld
                    additionalPrice = selectedItem?.additionalPrice
                    additionalPriceOld = selectedItem?.additionalPriceOld
                }
                is MultiSelectItem ->{
                    val selectedItem = item as? OptionItem
                    basePrice = selectedItem?.groupPrice
                    optionSku = selectedItem?.optionSku
                    nestedOptionIds = selectedItem?.nestedOptionIds
                    title = selectedItem?.text
                    currency = selectedNestedItem.currency
                    description = selectedNestedItem.description
                    hasNested = selectedItem?.selectedNestedNameList.isNullOrEmpty().not()
                    nestedAdditionalPrice = selectedItem?.nestedItemAdditionalPrice
                    nestedAdditionalPriceOld = selectedItem?.nestedItemAdditionalPriceOld
                    additionalPrice = selectedItem?.additionalPrice
                    additionalPriceOld = selectedItem?.additionalPriceOld

                }
                else -> Unit
            }
        }
    }

    // Parcelable payload carried in the fragment arguments from show() to onCreate.
    class Entity(
        val item : BasketItem?,
        val productDetail : SelectionItem?,
        val productOptIdList: List<String>?,
        val nestedSelections: List<SelectionItem>?
    ) : BaseEntity(), Parcelable{

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Entity) return false

            if (item != other.item) return false
            if (productDetail != other.productDetail) return false
            if (productOptIdList != other.productOptIdList) return false
            if (nestedSelections != other.nestedSelections) return false

            return true
        }

        /**
         * Combines the four fields with the usual 31 multiplier, with null counting as 0,
         * consistent with equals.
         */
        override fun hashCode(): Int {
            var result = item?.hashCode() ?: 0
            result = 31 * result + (productDetail?.hashCode() ?: 0)
            result = 31 * result + (productOptIdList?.hashCode() ?: 0)
            result = 31 * result + (nestedSelections?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Entity(item=$item, productDetail=$productDetail, productOptIdList=$productOptIdList, nestedSelections=$nestedSelections)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match createFromParcel exactly. nestedSelections gets a presence
         * flag, then its size and its elements. Example: null writes 0, and two selections write
         * 1, 2, then both values.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeValue(this@Entity.item)
                writeValue(this@Entity.productDetail)
                writeStringList(this@Entity.productOptIdList)
                val nested = this@Entity.nestedSelections
                if (nested == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(nested.size)
                    for (selection in nested) {
                        writeValue(selection)
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Entity> {
            override fun createFromParcel(parcel: Parcel): Entity {
                // Each readValue uses Entity's class loader to rebuild the written objects. Fields
                // are read in the order writeToParcel wrote them.
                val entity = parcel.readValue(Entity::class.java.classLoader) as BasketItem?
                val productDetail = parcel.readValue(Entity::class.java.classLoader) as SelectionItem?
                val productOptIdList = parcel.createStringArrayList()
                // A 0 flag restores null instead of an empty list, so the null versus empty
                // distinction survives the round trip.
                val nestedSelections = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val selections = ArrayList<SelectionItem>(size)
                    repeat(size) {
                        // Each element is cast to a non-null SelectionItem, so a null written
                        // inside the list fails this cast.
                        selections.add(parcel.readValue(Entity::class.java.classLoader) as SelectionItem)
                    }
                    selections
                }
                return Entity(entity,productDetail,productOptIdList,nestedSelections)
            }
            override fun newArray(size: Int): Array<Entity?> {
                return arrayOfNulls(size)
            }
        }
    }

}
