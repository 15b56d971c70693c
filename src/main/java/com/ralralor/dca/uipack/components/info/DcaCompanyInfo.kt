/*
 * Builds a composite company-information view from an inflated ChooseTypeBinding: an address row
 * with an icon and two texts, three DcaChooseType sections, and a RecyclerView of time-range rows
 * drawn by ItemAdapter. Construction reads two styled-attribute sets. One is applied here through
 * the property setters; the other is handed to the adapter, which takes ownership of it. Callers
 * then push data through setup, which writes the location, regroups the time ranges by description
 * and forwards the item lists to the choose-type sections. Clicks on the action text and on brand
 * items are relayed to two nullable callback properties, which are read at click time and so can
 * be assigned after construction.
 */
package com.ralralor.dca.uipack.components.info

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import app.checkout5.DeliveryLocation
import app.ui.binding.ChooseTypeBinding
import app.dca.model.BaseEntity
import app.ui.ext.getPrimaryColor as defaultIconTint
import app.ui.ext2.isVisible
import app.ui.ext.setVisibleOrGone
import app.R

/*
    <header>
        <attr name="dcaAddressIcon" format="reference" />
        <attr name="dcaAddressIconTint" format="color" />
        <attr name="dcaAddressTextColor" format="color" />
        <attr name="dcaAddressNameTextColor" format="color" />
        <attr name="dcaOrderTypesBackgroundColor" format="color" />
        <attr name="dcaPaymentMethodBackgroundColor" format="color" />
        <attr name="dcaTimeRangeBackgroundColor" format="color" />
        <attr name="dcaBackgroundColor" format="color" />
    </header>
 */

/**
 * A class, that models a [FrameLayout], with sophisticated DCA specific behaviours, for creating a company information component.
 * This class incorporates features such as address icon, title text, subtitle text, and item click listener.
 * The appearance of the address icon, title text, subtitle text can be customized using XML attributes.
 *
 */
@Suppress("MemberVisibilityCanBePrivate")
open class DcaCompanyInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaCompanyInfoStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared first because every setter below and the init block write into these views, and
     * Kotlin runs initializers in declaration order.
     */
    val binding = ChooseTypeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built during property initialization, before init runs; the TypedArray from
     * obtainThemeAttributes is recycled inside the adapter's own init, so nothing here touches it
     * again.
     */
    val itemAdapter = ItemAdapter(obtainThemeAttributes(attrs))

    /**
     * Like the colour properties below, the initializer stores the default without running the
     * setter, so the views only change once applyAttributes assigns each property; a missing
     * attribute yields null, which clears the image.
     */
    var dcaAddressIcon: Drawable? = null
        set(value) {
            field = value
            binding.image.setImageDrawable(value)
        }
    /**
     * Defaults to the theme colour returned by defaultIconTint, and that value is also the
     * fallback passed to getColor in applyAttributes.
     */
    var dcaAddressIconTint: Int = context.defaultIconTint()
        set(value) {
            field = value
            binding.image.setTintColor(value)
        }

    /**
     * Zero is fully transparent in ARGB, so with no attribute set the root shows no background
     * colour.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    /**
     * typeTwo is the section that setup fills with orderTypeItems.
     */
    var dcaOrderTypesBackgroundColor = 0
        set(value) {
            field = value
            binding.typeTwo.setBackgroundColor(value)
        }

    /**
     * typeThree is the section that setup fills with paymentMethodItems.
     */
    var dcaPaymentMethodBackgroundColor = 0
        set(value) {
            field = value
            binding.typeThree.setBackgroundColor(value)
        }

    /**
     * Colours the RecyclerView itself, not the individual rows, whose background comes from
     * ItemAdapter's own style.
     */
    var dcaTimeRangeBackgroundColor = 0
        set(value) {
            field = value
            binding.recycler.setBackgroundColor(value)
        }

    /**
     * Applied to titleText, which shows the address line from dcaLocation, while the name colour
     * below goes to subtitleText.
     */
    var dcaAddressTextColor = Color.BLACK
        set(value) {
            field = value
            binding.titleText.setTextColor(value)
        }

    var dcaAddressNameTextColor = Color.BLACK
        set(value) {
            field = value
            binding.subtitleText.setTextColor(value)
        }

    /**
     * Property holding the company information name.
     */
    var dcaCompanyInfoName: String? = null
        set(value) {
            field = value
            binding.subtitleText.text = value
        }

    /**
     * Property holding the [DeliveryLocation] for the company info.
     */
    var dcaLocation: DeliveryLocation? = null
        set(value) {
            // A null location sets the title text to null as well.
            field = value
            binding.titleText.text = value?.addressLine
        }

    /**
     * Brand item click listener
     */
    var brandItemClickListener: ((id: String) -> Unit)? = null

    /**
     * View map click listener
     */
    var onViewMapClickListener: ((DeliveryLocation?) -> Unit)? = null

    /**
     * Runs after every property initializer above, so applyAttributes sees the declared defaults
     * and can use them as getColor fallbacks.
     */
    init {
        applyAttributes(attrs, defStyleAttr)

        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = itemAdapter

        // The listener reads dcaLocation when clicked, so it reports whichever location the latest
        // setup stored, possibly null.
        binding.actionText.setOnClickListener {
            onViewMapClickListener?.invoke(dcaLocation)
        }

        // Null ids from the brand section are dropped, so brandItemClickListener only receives
        // non-null strings.
        binding.typeOne.onItemClickListener = {
            it?.let { id -> brandItemClickListener?.invoke(id) }
        }
    }

    /**
     * Has no backing field: it reads the brand section's visibility directly and passes any new
     * value to setVisibleOrGone.
     */
    var dcaBrandListVisibility: Boolean
        get() = binding.typeOne.isVisible
        set(value) = binding.typeOne.setVisibleOrGone(value)

    /**
     * Merges items sharing a description into one "first day - last day" item;
     * merged items come first, followed by the single ones.
     */
    private fun groupItems(items: List<ItemEntity>?): List<ItemEntity> {
        val timeRanges = mutableListOf<ItemEntity>()
        val submitItems = emptyList<ItemEntity>().toMutableList()

        // groupBy keeps keys in order of first appearance, so merged ranges stay in the order
        // their descriptions first occur; a null list makes groupedItems null and the method
        // returns an empty list.
        val groupedItems = items?.groupBy { it.description }

        groupedItems?.keys?.forEach { group ->
            groupedItems[group]?.let {
                if (it.isNotEmpty()) {
                    // For example, MONDAY and TUESDAY both "09-17" plus WEDNESDAY "10-14" give a
                    // "Monday - Tuesday" item with "09-17" and MONDAY's icon, then Wednesday
                    // alone; only the first and last titles of a group appear in the label.
                    if (it.size > 1) {
                        submitItems.add(
                            ItemEntity(
                                it.firstOrNull()?.title.dayLabel() + " - " + it.lastOrNull()?.title.dayLabel(),
                                it.firstOrNull()?.description,
                                it.firstOrNull()?.icon
                            )
                        )
                    } else {
                        // A group here holds exactly one item; it goes to timeRanges so that it is
                        // appended after all merged ranges.
                        it.forEach { item ->
                            timeRanges.add(
                                ItemEntity(
                                    item.title.dayLabel(),
                                    item.description,
                                    item.icon
                                )
                            )
                        }
                    }
                }
            }
        }
        submitItems.addAll(timeRanges)
        return submitItems
    }

    /**
     * Maps upper-case English day names to localized string resources; null or any other text
     * falls through to the Monday label.
     */
    private fun String?.dayLabel(): String = when (this) {
        "SUNDAY" -> context.getString(R.string.sunday)
        "MONDAY" -> context.getString(R.string.monday)
        "TUESDAY" -> context.getString(R.string.tuesday)
        "WEDNESDAY" -> context.getString(R.string.wednesday)
        "THURSDAY" -> context.getString(R.string.thursday)
        "FRIDAY" -> context.getString(R.string.friday)
        "SATURDAY" -> context.getString(R.string.saturday)
        else -> context.getString(R.string.monday)
    }

    @SuppressLint("Recycle")
    private fun obtainThemeAttributes(attrs: AttributeSet?): TypedArray {
        // Reads the DcaTimeRangeItem set from this view's attrs with dcaTimeRangeItemStyle as the
        // default style and returns it unrecycled, because ItemAdapter reads the row colours from
        // it and recycles it itself.
        return context.theme.obtainStyledAttributes(
            attrs, R.styleable.DcaTimeRangeItem, R.attr.dcaTimeRangeItemStyle, 0
        )
    }

    @SuppressLint("Recycle")
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Each assignment below goes through its setter, so it updates the bound view as well as
        // the field.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.DcaCompanyInfo, defStyleAttr, 0
        )

        // If any read throws, the exception is swallowed and the properties not yet assigned keep
        // their defaults without those defaults reaching the views; recycle still runs in finally.
        try {

            dcaAddressIcon = typedArray.getDrawable(R.styleable.DcaCompanyInfo_dcaAddressIcon)

            dcaAddressIconTint = typedArray.getColor(R.styleable.DcaCompanyInfo_dcaAddressIconTint, dcaAddressIconTint)

            dcaBackgroundColor = typedArray.getColor(R.styleable.DcaCompanyInfo_dcaBackgroundColor, dcaBackgroundColor)

            dcaOrderTypesBackgroundColor = typedArray.getColor(R.styleable.DcaCompanyInfo_dcaOrderTypesBackgroundColor, dcaOrderTypesBackgroundColor)

            dcaPaymentMethodBackgroundColor = typedArray
                .getColor(R.styleable.DcaCompanyInfo_dcaPaymentMethodBackgroundColor, dcaPaymentMethodBackgroundColor)

            dcaTimeRangeBackgroundColor = typedArray.getColor(R.styleable.DcaCompanyInfo_dcaTimeRangeBackgroundColor, dcaTimeRangeBackgroundColor)

            dcaAddressNameTextColor = typedArray.getColor(R.styleable.DcaCompanyInfo_dcaAddressNameTextColor, dcaAddressNameTextColor)

            dcaAddressTextColor = typedArray.getColor(R.styleable.DcaCompanyInfo_dcaAddressTextColor, dcaAddressTextColor)

        } catch (_: Exception) {
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Function called to update the company information within the component: the location,
     * the time ranges, the payment methods, the brand list and the order types.
     * If [entity] is null, nothing changes.
     *
     * @param entity The [CompanyInfoEntity] containing the updated company information.
     */
    open fun setup(entity: CompanyInfoEntity?) {
        // Null timeRanges still reaches the adapter as an empty list from groupItems; the other
        // lists are passed to the sections as they are, with paymentMethodEntity used for both the
        // payment and brand sections.
        entity?.run {
            dcaLocation = location
            itemAdapter.submitList(groupItems(timeRanges))
            binding.typeThree.setup(paymentMethodItems, paymentMethodEntity)
            binding.typeOne.setup(brandList, paymentMethodEntity)
            binding.typeTwo.setup(orderTypeItems, orderTypeEntity)
        }
    }

    /**
     * The properties have private setters, so code outside this class can read them but not assign
     * them.
     */
    class CompanyInfoEntity : BaseEntity() {

        var location: DeliveryLocation? = null
            private set

        var timeRanges: List<ItemEntity>? = null
            private set

        var paymentMethodItems: List<DcaChooseType.ItemEntity>? = null
            private set

        var brandList: List<DcaChooseType.ItemEntity>? = null
            private set

        var paymentMethodEntity: DcaChooseType.ChooseTypeEntity? = null
            private set

        var orderTypeItems: List<DcaChooseType.ItemEntity>? = null
            private set

        var orderTypeEntity: DcaChooseType.ChooseTypeEntity? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CompanyInfoEntity) return false

            if (location != other.location) return false
            if (timeRanges != other.timeRanges) return false
            if (paymentMethodItems != other.paymentMethodItems) return false
            if (brandList != other.brandList) return false
            if (paymentMethodEntity != other.paymentMethodEntity) return false
            if (orderTypeItems != other.orderTypeItems) return false
            if (orderTypeEntity != other.orderTypeEntity) return false

            return true
        }

        /**
         * Combines the same seven fields that equals compares, using multiplier 31 and 0 for null,
         * so equal entities hash equally.
         */
        override fun hashCode(): Int {
            var result = location?.hashCode() ?: 0
            result = 31 * result + (timeRanges?.hashCode() ?: 0)
            result = 31 * result + (paymentMethodItems?.hashCode() ?: 0)
            result = 31 * result + (brandList?.hashCode() ?: 0)
            result = 31 * result + (paymentMethodEntity?.hashCode() ?: 0)
            result = 31 * result + (orderTypeItems?.hashCode() ?: 0)
            result = 31 * result + (orderTypeEntity?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Entity(location=$location, timeRanges=$timeRanges, paymentMethodItems=$paymentMethodItems, brandList=$brandList, paymentMethodEntity=$paymentMethodEntity, orderTypeItems=$orderTypeItems, orderTypeEntity=$orderTypeEntity)"
        }
    }

    /**
     * title holds a day name that dayLabel turns into display text, description is both the
     * grouping key and the shown time text, and icon is what ItemAdapter loads for the first row.
     */
    class ItemEntity(
        val title: String?,
        val description: String?,
        val icon: Int?
    ) : BaseEntity() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemEntity) return false

            if (title != other.title) return false
            if (description != other.description) return false
            if (icon != other.icon) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            // Uses the icon value itself as its hash contribution, with 0 for null.
            result = 31 * result + (icon ?: 0)
            return result
        }

        override fun toString(): String {
            return "ItemEntity(title=$title, description=$description, icon=$icon)"
        }
    }

    companion object
}
