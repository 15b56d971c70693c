package com.ralralor.dca.uipack.components.list.vertical.pdp

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.dca.api.EntitySetup
import app.ui.binding.RecyclerScreenBinding
import app.ui.ext.ContextUtils
import app.dca.model.BaseEntity
import app.R

/**
 * A [DcaUnMeasurableList] is a custom FrameLayout that displays a grid of unmeasurable items
 */

open class DcaUnMeasurableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dca_grid_style_attrs,
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaUnMeasurableList.ItemEntity, DcaUnMeasurableList.UnMeasurableListUpdate> {

    /**
     * Inflated with attachToRoot true; initialized before the init block, which reads
     * binding.list.
     */
    final override val binding = RecyclerScreenBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * attrs are only handed to the adapter; this view reads no styled attributes of its own.
     */
    var listAdapter = UnMeasurableListAdapter(context, attrs)
        private set

    init {
        with(binding) {
            list.apply {
                // Three columns in the default vertical orientation; for example, 7 items fill
                // rows of 3, 3 and 1.
                layoutManager = GridLayoutManager(context, 3)
                adapter = listAdapter
                // Fixed background colour, not driven by any styled attribute.
                setBackgroundColor(ContextUtils.getColor(context, R.color.dca_white_trans_l))
            }
        }
    }

    /**
     * Display Items in the DcaUnMeasurableList
     * @param items A list of ItemEntity to show
     * @param update Not used by this list.
     */
    override fun setup(items: List<ItemEntity>?, update: UnMeasurableListUpdate?) {
        // The update argument is ignored; only the items reach the adapter.
        listAdapter.submitList(items)
    }

    /**
     * The ItemEntity used for the specific unmeasurable item.
     *
     * @property id The id of the this entity
     * @property name The name of the item to display
     * @property icon The image of the item
     * @property nameTextColor The color of the text
     * @property contentName it's the contentName of the item
     * @property backgroundColor it's the color of the background panel.
     */
    data class ItemEntity(
        val id: String? = null,
        val name: String?,
        val icon: String? = null,
        val nameTextColor: String? = null,
        val contentName: String? = null,
        val backgroundColor: String?,
    ) : BaseEntity(),
        Parcelable {
        /**
         * Six strings are read in the same order writeToParcel writes them; reordering either side
         * shifts every field.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(id)
            writeString(name)
            writeString(icon)
            writeString(nameTextColor)
            writeString(contentName)
            writeString(backgroundColor)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ItemEntity> {
            override fun createFromParcel(parcel: Parcel): ItemEntity {
                return ItemEntity(parcel)
            }

            override fun newArray(size: Int): Array<ItemEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries no data; setItems ignores it.
     */
    class UnMeasurableListUpdate : BaseEntity()

    companion object
}
