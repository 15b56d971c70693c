/*
 * Shows orders as a horizontally scrolling list with a trailing view-all entry, inside a
 * FrameLayout that inflates a recycler binding into itself. The constructor reads styled
 * attributes to build the adapter and the background colour, then forwards adapter clicks to two
 * nullable callback properties. setup appends the view-all entry and hides the recycler when no
 * orders are given, while setOrders hands bare items to the adapter. Each list entry is a
 * Parcelable written field by field, with the reader mirroring the writer's order exactly.
 */
package com.ralralor.dca.uipack.components.list.horizontal.order

import ui.selectionlist.ItemClickAdapter
import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dca.api.EntitySetup
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import app.ui.binding.ListRecyclerBinding
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.R

open class DcaHorizontalOrderList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaHorizontalOrderListStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaHorizontalOrderList.OrderItem2, DcaHorizontalOrderList.Params> {

    /**
     * Inflated and attached before any other initializer, so the recycler view exists when the
     * init block configures it.
     */
    final override val binding = ListRecyclerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Left null, clicks are dropped because the calls below use safe invocation.
     */
    var onOrderReorderClickListener: ((OrderItem2) -> Unit)? = null
    var onViewAllOrderClickListener: (() -> Unit)? = null

    /**
     * The setter applies the colour straight away; 0 is also the fallback when the style gives
     * none.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    /**
     * Initialized before the init block runs, because property initializers and init blocks
     * execute in declaration order.
     */
    val dcaAdapter: ItemClickAdapter<OrderItem2> =
        DcaHorizontalOrderAdapter(obtainAttributes(attrs), context)

    init {
        applyBackgroundStyle(attrs, defStyleAttr)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The cast is needed because the property is typed as ItemClickAdapter, while the recycler
        // view needs the concrete adapter.
        binding.recyclerView.adapter = dcaAdapter as DcaHorizontalOrderAdapter
        // Both branches pass the clicked item to onOrderReorderClickListener, so every item click
        // reaches that listener whatever the view id.
        dcaAdapter.onItemClick = { id, item ->
            if (id == R.id.reorderButton) {
                onOrderReorderClickListener?.invoke(item)
            } else {
                onOrderReorderClickListener?.invoke(item)
            }

        }
        (dcaAdapter as? DcaHorizontalOrderAdapter)?.viewAllClickListener = {
            onViewAllOrderClickListener?.invoke()
        }
    }

    // Helper function to create list with a trailing ViewAll entry
    private fun List<OrderItem2>?.withViewAll(): List<OrderItem2>? {
        // A null receiver stays null, so no view-all entry is added. An empty list becomes a list
        // holding only the view-all entry. Three orders become four entries, with the view-all
        // last.
        val m = this?.toMutableList()
        m?.add(OrderItem2.ViewAll(context.getString(R.string.view_all), OrderViewType.VIEW_ALL))
        return m
    }

    private fun obtainAttributes(attrs: AttributeSet?): TypedArray {
        // Item styling comes from the view's XML attributes, falling back to the theme's
        // dcaHorizontalOrderItemStyle, with no default style resource.
        return context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaHorizontalOrderList,
            R.attr.dcaHorizontalOrderItemStyle,
            0
        )
    }

    private fun applyBackgroundStyle(attrs: AttributeSet?, defStyleAttr: Int) {
        // Goes through the dcaBackgroundColor setter, so the colour resolved from XML or the
        // defStyleAttr theme style is applied to the view here.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.Background, defStyleAttr, 0)
        try {
            dcaBackgroundColor = array.getColor(R.styleable.Background_background_color, dcaBackgroundColor)
        } catch (e: Exception) {
            // Keep the current background color
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading the colour
            // throws.
            array.recycle()
        }
    }

    /**
     * Carries no fields, and setup ignores it.
     */
    class Params : BaseEntity()

    // Distinguishes between the different order types and the view-all entry
    enum class OrderViewType {
        /**
         * Stored in parcels by name, so valueOf on read throws if the stored name matches no
         * constant.
         */
        PRODUCT_ORDER,
        RESTAURANT_ORDER,
        VIEW_ALL
    }

    // Entries shown in the list: an order or the trailing view-all entry.
    sealed class OrderItem2 : BaseEntity(), Parcelable {

        /**
         * A single order. Nullable primitives and lists are parcelled with a presence flag, while
         * strings rely on the parcel's own null handling.
         */
        data class Item(
            val id: String?,
            val name: String?,
            val orderImage: String?,
            val status: String?,
            val shopId: String?,
            val restaurantName: String?,
            val deliveryType: String?,
            private val deliveryTypeIcon: Int?,
            val deliveryStatusIcon: Int?,
            private val price: Double?,
            private val currency: String?,
            val isActive: Boolean?,
            private var rateEnabled: Boolean? = true,
            val estimatedArrival: String?,
            private val reviewAreas: List<DcaVerticalOrderList.ReviewArea>?,
            private val restaurant: String?,
            val deliveryStatus: String?,
            private val deliveryTime: String?,
            private val reorderIcon: Int?,
            private val rateOrderIcon: Int?,
            private val branchIds: List<String>? = null,
            val nextUpdate: Long? = null,
            val orderMaxDeliveryTime: Int? = null,
            val isDeliveryNow: Boolean?,
            val createdAt: String?,
            val orderViewType: OrderViewType,
            val incrementId: String? = null,
            val orderNumber: String? = null,
            val timestamp: Long? = null,
            val hasPreparationTime: Boolean? = null,
            val preparationMinutes: Int? = null,
            val preparationStartTime: String? = null
        ) : OrderItem2() {

            /**
             * Reads fields in exactly the order writeToParcel writes them. Any reordering or added
             * field must change both sides, or every later value is read from the wrong slot.
             */
            companion object CREATOR : Parcelable.Creator<Item> {
                /**
                 * For a nullable number, the first readInt is the presence flag and the second
                 * read is the value: a written 1,5 yields 5, and a lone 0 yields null. Booleans
                 * arrive as an int, where non-zero means true.
                 */
                override fun createFromParcel(parcel: Parcel): Item {
                    return Item(
                        parcel.readString(), // id
                        parcel.readString(), // name
                        parcel.readString(), // orderImage
                        parcel.readString(), // status
                        parcel.readString(), // shopId
                        parcel.readString(), // restaurantName
                        parcel.readString(), // deliveryType
                        if (parcel.readInt() == 0) null else parcel.readInt(), // deliveryTypeIcon
                        if (parcel.readInt() == 0) null else parcel.readInt(), // deliveryStatusIcon
                        if (parcel.readInt() == 0) null else parcel.readDouble(), // price
                        parcel.readString(), // currency
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // isActive
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // rateEnabled
                        parcel.readString(), // estimatedArrival
                        if (parcel.readInt() == 0) null else {
                            // The count is read after the presence flag, then exactly that many
                            // ReviewArea records follow.
                            val count = parcel.readInt()
                            val areas = ArrayList<DcaVerticalOrderList.ReviewArea>(count)
                            for (i in 0 until count) {
                                areas.add(DcaVerticalOrderList.ReviewArea.CREATOR.createFromParcel(parcel))
                            }
                            areas
                        }, // reviewAreas
                        parcel.readString(), // restaurant
                        parcel.readString(), // deliveryStatus
                        parcel.readString(), // deliveryTime
                        if (parcel.readInt() == 0) null else parcel.readInt(), // reorderIcon
                        if (parcel.readInt() == 0) null else parcel.readInt(), // rateOrderIcon
                        parcel.createStringArrayList(), // branchIds
                        if (parcel.readInt() == 0) null else parcel.readLong(), // nextUpdate
                        if (parcel.readInt() == 0) null else parcel.readInt(), // orderMaxDeliveryTime
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // isDeliveryNow
                        parcel.readString(), // createdAt
                        OrderViewType.valueOf(parcel.readString()!!), // orderViewType
                        parcel.readString(), // incrementId
                        parcel.readString(), // orderNumber
                        parcel.readValue(Long::class.java.classLoader) as Long?, // timestamp
                        parcel.readValue(Boolean::class.java.classLoader) as Boolean?, // hasPreparationTime
                        parcel.readValue(Int::class.java.classLoader) as Int?, // preparationMinutes
                        parcel.readString() // preparationStartTime
                    )
                }

                /**
                 * Returns an array of nulls for the framework to fill.
                 */
                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * 0 means no file descriptors are included.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Nullable Int, Double, Long and Boolean fields write 1 then the value, or 0 alone
             * when null. Booleans are written as 1 or 0.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(id)
                out.writeString(name)
                out.writeString(orderImage)
                out.writeString(status)
                out.writeString(shopId)
                out.writeString(restaurantName)
                out.writeString(deliveryType)
                deliveryTypeIcon?.let {
                    out.writeInt(1)
                    out.writeInt(it)
                } ?: out.writeInt(0)
                deliveryStatusIcon?.let {
                    out.writeInt(1)
                    out.writeInt(it)
                } ?: out.writeInt(0)
                price?.let {
                    out.writeInt(1)
                    out.writeDouble(it)
                } ?: out.writeInt(0)
                out.writeString(currency)
                isActive?.let {
                    out.writeInt(1)
                    out.writeInt(if (it) 1 else 0)
                } ?: out.writeInt(0)

                rateEnabled?.let {
                    out.writeInt(1)
                    out.writeInt(if (it) 1 else 0)
                } ?: out.writeInt(0)

                out.writeString(estimatedArrival)
                // Writes the flag, the size, then each ReviewArea with its own writeToParcel,
                // matching the reader's loop.
                reviewAreas?.let {
                    out.writeInt(1)
                    out.writeInt(it.size)
                    for (reviewArea in it) {
                        reviewArea.writeToParcel(out, flags)
                    }
                } ?: out.writeInt(0)
                out.writeString(restaurant)
                out.writeString(deliveryStatus)
                out.writeString(deliveryTime)
                reorderIcon?.let {
                    out.writeInt(1)
                    out.writeInt(it)
                } ?: out.writeInt(0)
                rateOrderIcon?.let {
                    out.writeInt(1)
                    out.writeInt(it)
                } ?: out.writeInt(0)
                // A null list round-trips as null through createStringArrayList.
                out.writeStringList(branchIds)
                nextUpdate?.let {
                    out.writeInt(1)
                    out.writeLong(it)
                } ?: out.writeInt(0)
                orderMaxDeliveryTime?.let {
                    out.writeInt(1)
                    out.writeInt(it)
                } ?: out.writeInt(0)
                isDeliveryNow?.let {
                    out.writeInt(1)
                    out.writeInt(if (it) 1 else 0)
                } ?: out.writeInt(0)
                out.writeString(createdAt)
                // Stored as the constant's name, so the non-null assertion on read holds for data
                // written here.
                out.writeString(orderViewType.name)
                out.writeString(incrementId)
                out.writeString(orderNumber)
                // writeValue tags each value with its type, so these four fields need no separate
                // presence flag, and readValue restores null or the boxed value.
                out.writeValue(timestamp)
                out.writeValue(hasPreparationTime)
                out.writeValue(preparationMinutes)
                out.writeString(preparationStartTime)
            }
        }

        /**
         * The trailing list entry whose text comes from the view_all string resource when added by
         * withViewAll.
         */
        data class ViewAll(
            val text: String?,
            val orderViewType: OrderViewType
        ) : OrderItem2() {

            /**
             * Reads text, then the enum name, matching writeToParcel.
             */
            companion object CREATOR : Parcelable.Creator<ViewAll> {
                override fun createFromParcel(parcel: Parcel): ViewAll {
                    return ViewAll(
                        parcel.readString(), // text
                        OrderViewType.valueOf(parcel.readString()!!) // orderViewType
                    )
                }

                override fun newArray(size: Int): Array<ViewAll?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(text)
                out.writeString(orderViewType.name)
            }
        }
    }

    /**
     * A null list is ignored. The items go to updateItems without the view-all entry, and only
     * when the adapter is a DcaHorizontalOrderAdapter.
     */
    fun setOrders(orders: List<OrderItem2.Item>?) {
        if (orders != null) when (dcaAdapter) {
            is DcaHorizontalOrderAdapter -> dcaAdapter.updateItems(orders)
        }

    }

    override fun setup(orders: List<OrderItem2>?, params: Params?) {
        // Add the ViewAll entry to the end of the list before submitting to the adapter
        val ordersWithViewAll = orders.withViewAll()
        // The list passed to submitList already ends with the view-all entry unless orders was
        // null.
        dcaAdapter.submitList(ordersWithViewAll)
        // Visibility follows the original orders, not the submitted list, so an empty list hides
        // the recycler even though the adapter holds the lone view-all entry.
        binding.recyclerView.setVisibleOrGone(!orders.isNullOrEmpty())
    }
}
