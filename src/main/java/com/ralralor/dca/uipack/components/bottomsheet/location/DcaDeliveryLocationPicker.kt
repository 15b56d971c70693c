/*
 * Shows delivery locations in a RecyclerView inside a FrameLayout, with an optional title, a close
 * button and a trailing "different location" or "different branch" entry whose id, name and
 * address depend on the delivery type. Callers fill it through setup, which takes the items plus a
 * parcelable State, or through the dcaItems, dcaDeliveryType and dcaTitle setters; each of these
 * rebuilds the adapter list through refreshItems. An item click reports the picked id through
 * onLocationSelectListener, and the close button reports through onCloseButtonListener and then
 * hides the view. XML attributes, read once during construction, set the title, button visibility,
 * title visibility and whether the trailing entry appears.
 */
package com.ralralor.dca.uipack.components.bottomsheet.location

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.dca.api.EntitySetup
import app.checkout5.DeliveryType
import app.ui.binding.ListScreenBinding2
import app.ui.ext.getDrawableOrNull
import androidx.core.view.isVisible
import app.ui.ext.setGone
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.res.AttrIds
import app.res.DrawableIds
import app.res.StyleableIds
import app.res.TextIds

class DcaDeliveryLocationPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = AttrIds.deliveryLocationPickerStyle,
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaDeliveryLocationPicker.ItemEntity, DcaDeliveryLocationPicker.State> {

    /**
     * Inflated and attached to this view at once, so the title, button and list views exist before
     * the init block reads attributes.
     */
    override val binding: ListScreenBinding2 =
        ListScreenBinding2.inflate(LayoutInflater.from(context), this, true)

    /**
     * The adapter gets the item-level styled attributes, resolved against locationItemStyle as the
     * default style attribute.
     */
    val itemAdapter =
        LocationItemAdapter(context.theme
            .obtainStyledAttributes(
                attrs,
                StyleableIds.ItemStyleable, AttrIds.locationItemStyle, 0
            )
        )

    /**
     * Every assignment rebuilds the adapter list, so the trailing entry is always appended after
     * these items.
     */
    var dcaItems: List<ItemEntity>? = null
        set(value) {
            field = value
            refreshItems(value)
        }

    /**
     * Rebuilds the list with the current items because the trailing entry's id, name and address
     * are all derived from this value.
     */
    var dcaDeliveryType: String? = null
        set(value) {
            field = value
            refreshItems(dcaItems)
        }

    /**
     * Has no setter logic, so a new value only reaches the close button on the next refreshItems
     * call.
     */
    private var closeIconRes: Int? = null

    var onLocationSelectListener: ((String?) -> Unit)? = null

    /**
     * Reads and writes the close button's visibility directly, so it always reflects the button's
     * current state.
     */
    var dcaIconVisibilty
        get() = binding.imageButton.isVisible
        set(visibility) = binding.imageButton.setVisibleOrGone(visibility)


    var onCloseButtonListener: (() -> Unit)? = null

    /**
     * Also switches the trailing entry on or off, but the list is not rebuilt here; that change
     * shows only after the next refreshItems.
     */
    var dcaIsEnabled
        get() = itemAdapter.itemsEnabled
        set(value) {
            itemAdapter.itemsEnabled = value
            dcaIsChooseDifferentLocationEnable = value
        }

    val dcaSelectedItem get() = itemAdapter.selectedItem

    /**
     * The getter reads the TextView, so it returns what is displayed rather than a stored copy.
     */
    var dcaTitle
        get() = binding.text.text
        set(value) {
            binding.text.text = value
            // An empty or null title hides the TextView instead of leaving a blank row.
            binding.text.setVisibleOrGone(!value.isNullOrEmpty())
            refreshItems(dcaItems)
        }

    var dcaTitleVisibility
        get() = binding.text.isVisible
        set(value) = binding.text.setVisibleOrGone(value)
    /**
     * Read only when building the trailing entry for door delivery, and setting it does not
     * refresh the list.
     */
    var dcaCurrentAddressAvailable = false

    var dcaBackupItems: List<ItemEntity>? = null

    /**
     * When false, getChooseDifferentLocationItem returns an empty list, so no trailing entry is
     * added.
     */
    var dcaIsChooseDifferentLocationEnable = true
    /**
     * Setting dcaTitle here triggers a refresh while dcaItems is still null, so the list briefly
     * holds only the trailing entry. The trailing-entry flag is read after the title, so that
     * refresh still uses the default true.
     */
    private fun obtainStyledAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val styledArray = context.theme
            .obtainStyledAttributes(
                attrs,
                StyleableIds.PickerStyleable, defStyleAttr, 0
            )

        try {
            dcaTitle = styledArray.getString(StyleableIds.dcaTitle)
            dcaIconVisibilty =
                styledArray.getBoolean(StyleableIds.dcaIconVisibilty, dcaIconVisibilty)
            dcaIsChooseDifferentLocationEnable =
                styledArray.getBoolean(
                    StyleableIds.dcaIsChooseDifferentLocationEnable,
                    dcaIsChooseDifferentLocationEnable
                )
            dcaTitleVisibility =
                styledArray.getBoolean(StyleableIds.dcaTitleVisibility, dcaTitleVisibility)
        } catch (e: Exception) {
        } finally {
            // Runs whether or not a read fails, so the TypedArray is always recycled.
            styledArray.recycle()
        }

    }

    init {
        // Runs after every property initializer above, because Kotlin runs initializers and init
        // blocks in declaration order.
        obtainStyledAttributes(attrs, defStyleAttr)

        binding.recyclerView.apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            adapter = itemAdapter
        }

        binding.imageButton.setOnClickListener {
            // The listener is invoked before the view is hidden, so it runs while the view is
            // still visible.
            onCloseButtonListener?.invoke()
            setGone()
        }

        // A null pick is forwarded as a null id.
        itemAdapter.onItemClick = { _, pick ->
            onLocationSelectListener?.invoke(pick?.id)
        }
    }

    /**
     * For door delivery, the id is "id-different-location", the name is textLocationNameNoAddress
     * when no current address is available and textLocationName otherwise, and the address is
     * textLocationAddress. For self pickup or drive-thru, the id is "id-different-branch" with
     * textBranchName and textBranchAddress. A null type gives textLocationNameNoAddress. Any other
     * code gives textLocationName, and both of these last cases use the location id and address.
     */
    private fun getChooseDifferentLocationItem(): List<ItemEntity> {
        return if (dcaIsChooseDifferentLocationEnable) {
            val id =
                if (dcaDeliveryType == DeliveryType.DOOR_DELIVERY.code) {
                    "id-different-location"
                } else {
                    dcaDeliveryType
                        ?.takeIf { it == DeliveryType.SELF_PICKUP.code || it == DeliveryType.DRIVE_THRU.code }
                        ?.let { "id-different-branch" } ?: "id-different-location"
                }

            val name =
                if (dcaDeliveryType == DeliveryType.DOOR_DELIVERY.code) {
                    dcaDeliveryType
                        ?.takeIf { !dcaCurrentAddressAvailable }
                        ?.let { context.getString(TextIds.textLocationNameNoAddress) }
                        ?: context.getString(TextIds.textLocationName)
                } else {

                    dcaDeliveryType
                        ?.takeIf { it == DeliveryType.SELF_PICKUP.code || it == DeliveryType.DRIVE_THRU.code }
                        ?.let { context.getString(TextIds.textBranchName) }
                        ?: if (dcaDeliveryType == null) {
                            context.getString(TextIds.textLocationNameNoAddress)
                        } else {
                            context.getString(TextIds.textLocationName)
                        }
                }
            listOf(
                ItemEntity(
                    id,
                    name,
                    address =
                    if (dcaDeliveryType == DeliveryType.DOOR_DELIVERY.code) {

                        context.getString(TextIds.textLocationAddress)
                    } else {

                        if (dcaDeliveryType == DeliveryType.SELF_PICKUP.code) {

                            context.getString(TextIds.textBranchAddress)
                        } else if (dcaDeliveryType == DeliveryType.DRIVE_THRU.code) {

                            context.getString(TextIds.textBranchAddress)
                        } else {

                            context.getString(TextIds.textLocationAddress)
                        }
                    },
                    badge = null,
                    isValid = true,
                    icon = DrawableIds.drawableDifferentLocation
                )
            )
        } else {
            emptyList()
        }
    }

    /**
     * Reports the adapter's current flag; setup uses this as the fallback when no State is given.
     */
    fun isInvalidItemsSelectable(): Boolean {
        return itemAdapter.alwaysSelectable
    }

    /**
     * The dcaItems and dcaDeliveryType setters each refresh the list, but only the final refresh
     * sees the new close icon, because closeIconRes has no setter.
     */
    override fun setup(items: List<ItemEntity>?, state: State?) {
        this.dcaItems = items
        this.closeIconRes = state?.closeIcon
        this.dcaDeliveryType =
            state?.selectedDeliveryType
        this.dcaBackupItems = items
        // With a null state, the adapter keeps its current flag because the fallback reads that
        // same flag.
        itemAdapter.alwaysSelectable =
            state?.isInvalidItemsSelectable ?: isInvalidItemsSelectable()

        refreshItems(items)
    }


    fun setInvalidItemSelectable(itemsSelectable: Boolean) {
        itemAdapter.alwaysSelectable = itemsSelectable
    }

    fun refreshItems(items: List<ItemEntity>?) {

        // A null item list still yields a list holding the trailing entry, unless that entry is
        // disabled.
        itemAdapter.submitList((items ?: emptyList()) + getChooseDifferentLocationItem())
        // The close icon is reapplied on every refresh, which is how a closeIconRes set in setup
        // reaches the button.
        binding.imageButton.setImageDrawable(context?.getDrawableOrNull(closeIconRes))
    }


    /**
     * Carries the setup options, namely delivery type, close icon and invalid-item selectability,
     * in a form that can be written to a Parcel.
     */
    class State(
        val selectedDeliveryType: String?,
        val closeIcon: Int?,
        val isInvalidItemsSelectable: Boolean,
    ) : BaseEntity(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is a string, then a presence flag with the icon only when that flag is 1,
         * then the boolean as 0 or 1. createFromParcel must read in this exact order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {

            parcel.writeString(selectedDeliveryType)
            // a presence flag precedes the nullable icon
            closeIcon?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            parcel.writeInt(if (isInvalidItemsSelectable) 1 else 0)

        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                // Kotlin evaluates arguments left to right, so the reads consume the parcel in the
                // same order writeToParcel wrote it.
                return State(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * A list row for the picker: a stored location or branch, or the built trailing entry, which
     * sets only id, name, address, icon and isValid.
     */
    data class ItemEntity(
        override val id: String? ,
        val name: String? ,
        var address: String? ,
        var badge: String?,
        var distance: String? = null,
        var isDistanceVisible: Boolean? = null,
        var showDistanceWarningMessage: Boolean = false,
        val coordinates: Pair<Double, Double>? = null,
        var isValid: Boolean,
        val icon: Int?,
        val negativeIcon: Int? = null,
        override var selected: Boolean = false,
        var brandId: String? = null,
        var brandName: String? = null,
        val countryId: String? = null,
        val isLoggedIn: Boolean? = null,
        val isLocationPickerMapper: Boolean? = false,
        val street: String? = null,
        val branchOpenTimes: String? = null,

        ) : BasketItem(), Parcelable {

        /**
         * Nullable Booleans and Ints take a presence flag and then the value, so null survives the
         * round trip. Adding or reordering a field means changing this method and createFromParcel
         * together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(address)
            parcel.writeString(badge)
            parcel.writeString(distance)
            // nullable values are written as a presence flag followed by the value
            isDistanceVisible?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
            parcel.writeInt(if (showDistanceWarningMessage) 1 else 0)
            // The coordinates are written as a Serializable object; Kotlin's Pair implements
            // Serializable.
            parcel.writeSerializable(coordinates)
            parcel.writeInt(if (isValid) 1 else 0)
            icon?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            negativeIcon?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            parcel.writeInt(if (selected) 1 else 0)
            parcel.writeString(brandId)
            parcel.writeString(brandName)
            parcel.writeString(countryId)
            isLoggedIn?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
            isLocationPickerMapper?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
            parcel.writeString(street)
            parcel.writeString(branchOpenTimes)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ItemEntity> {
            override fun createFromParcel(parcel: Parcel): ItemEntity {
                // The arguments are positional and follow the constructor's parameter order, which
                // matches the write order field for field.
                return ItemEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as Pair<Double, Double>?,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ItemEntity?> {
                return arrayOfNulls(size)
            }
        }
    }


    companion object
}
