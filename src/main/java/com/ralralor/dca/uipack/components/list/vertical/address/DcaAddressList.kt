/*
 * Hosts a vertical recycler of addresses inside a FrameLayout, styled from two separate attribute
 * sets: one for the list's background, and one passed whole to DcaAddressAdapter for its rows.
 * Property initializers run in declaration order before the init block. So the layout is inflated
 * and the adapter is built, consuming its item style, before the background is applied and the
 * adapter is attached to the list. setup and submitItems both just hand the list to the adapter.
 * onItemClickListener reads and writes the adapter's onItemClick, so setting it before or after
 * items arrive has the same effect.
 */
package com.ralralor.dca.uipack.components.list.vertical.address

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout5.DeliveryLocation
import app.dca.api.EntitySetup
import app.ui.binding.RecyclerDecoratorBinding
import app.dca.model.BaseEntity
import app.R
import ui.selectionlist.ItemClickAdapter

open class DcaAddressList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.dcaAddressListStyle,
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaAddressList.AddressItem, DcaAddressList.AddressEntity> {
    class AddressItem(
        val id: String,
        val identifier: String,
        val building: String,
        val street:String,
        val area: String,
        val note: String?,
        var isDefault: Boolean?,
        val location: DeliveryLocation?,
        val actionIcon:Int?
    ):BaseEntity() {


        override fun toString(): String {

            // joinToString uses ", " as its separator and prints a null city as the word null; for
            // example, building "12", street "Main St", area "Centre" and no location give "12,
            // Main St, Centre, null".
            return listOf(building,street,area,location?.city).joinToString()
        }

        /**
         * Compares all nine fields, matching hashCode. isDefault is a var, so changing it on an
         * item already handed to the adapter changes that item's equality and hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddressItem) return false

            if (id != other.id) return false
            if (identifier != other.identifier) return false
            if (building != other.building) return false
            if (street != other.street) return false
            if (area != other.area) return false
            if (note != other.note) return false
            if (isDefault != other.isDefault) return false
            if (location != other.location) return false
            if (actionIcon != other.actionIcon) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + identifier.hashCode()
            result = 31 * result + building.hashCode()
            result = 31 * result + street.hashCode()
            result = 31 * result + area.hashCode()
            result = 31 * result + (note?.hashCode() ?: 0)
            result = 31 * result + (isDefault?.hashCode() ?: 0)
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (actionIcon?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * The initial 0 does not go through the setter; only an assignment, as in initAttributes,
     * repaints the background.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    final override val binding: RecyclerDecoratorBinding = RecyclerDecoratorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created during property initialization, so obtainItemStyle sees the constructor's attrs and
     * the theme's dcaAddressItemStyle. The adapter recycles that array itself.
     */
    var itemAdapter: ItemClickAdapter<AddressItem> = DcaAddressAdapter(obtainItemStyle(attrs))
        private set

    var onItemClickListener: ((Int, AddressItem) -> Unit)?
        get() = itemAdapter.onItemClick
        set(value) {
            itemAdapter.onItemClick = value
        }

    init {
        initAttributes(attrs, defStyleAttr)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = itemAdapter as DcaAddressAdapter
    }

    private fun obtainItemStyle(attrs: AttributeSet?): TypedArray {
        return context.theme.obtainStyledAttributes(attrs, R.styleable.dcaAddressItemStyleable, R.attr.dcaAddressItemStyle, 0)
    }


    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        val a =
                context.theme.obtainStyledAttributes(
                    attrs, R.styleable.dcaAddressListStyleable, defStyle, 0
                )
        try {
            dcaBackgroundColor =
                    a.getColor(R.styleable.dcaAddressListStyleable_dcaAddressListBackgroundColor, dcaBackgroundColor)

        } catch (error: Exception) {
        } finally {
            a.recycle()
        }
    }

    fun submitItems(itemEntities: List<AddressItem>?, _entity: AddressEntity?) {
        itemAdapter.submitList(itemEntities)
    }

    override fun setup(itemEntities: List<AddressItem>?, entity: AddressEntity?) {
        submitItems(itemEntities, entity)
    }

    class AddressEntity:BaseEntity()
}
