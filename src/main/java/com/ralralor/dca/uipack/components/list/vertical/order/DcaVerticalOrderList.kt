/*
 * Displays orders in two vertical lists inside a FrameLayout: active orders go to the first
 * RecyclerView and past orders to the second, both from an inflated dual-list binding. Callers
 * feed it through setup or submitOrders, which split one list on isActiveOrder and hide each
 * header text when its part is empty. Both adapters report clicks as an id plus an entity, and the
 * view maps each id to one of three nullable listener properties. Style attributes are read at the
 * start of init, before the lists and click handlers are wired.
 */
package com.ralralor.dca.uipack.components.list.vertical.order

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.ui.binding.DualListBinding
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.ResourceIds
import app.res.StyleableIds
import ui.selectionlist.ItemClickAdapter
import java.util.Date

class DcaVerticalOrderList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaVerticalOrderListStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {

    override val binding = DualListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each adapter gets its own TypedArray from obtainAttributes, and init casts both properties
     * to DcaVerticalOrderAdapter, so they must keep that concrete type.
     */
    val dcaActiveOrdersAdapter: ItemClickAdapter<ItemEntity> = DcaVerticalOrderAdapter(obtainAttributes(attrs))

    val dcaPastOrdersAdapter: ItemClickAdapter<ItemEntity> = DcaVerticalOrderAdapter(obtainAttributes(attrs))

    @ColorInt
    var dcaBackgroundColor: Int = Color.TRANSPARENT
        set(value) {
            // The colour is applied to the view before it is stored, so the assignment in
            // applyStyleAttributes also paints the background.
            setBackgroundColor(value)
            field = value
        }

    var onOrderReorderClickListener: ((ItemEntity) -> Unit)? = null
    var onOrderViewDetailClickListener: ((ItemEntity) -> Unit)? = null
    var onOrderRateOrderClickListener: ((ItemEntity) -> Unit)? = null

    init {
        applyStyleAttributes(attrs, defStyleAttr)
        binding.recyclerFirst.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerSecond.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerFirst.adapter = dcaActiveOrdersAdapter as DcaVerticalOrderAdapter
        binding.recyclerSecond.adapter = dcaPastOrdersAdapter as DcaVerticalOrderAdapter

        // Reorder and rate-order ids go to their own listeners, and any other id falls through to
        // the view-detail listener; an unset listener turns the click into a no-op.
        dcaActiveOrdersAdapter.onItemClick = { id, entity ->
            when (id) {
                ResourceIds.actionReorder -> {
                    onOrderReorderClickListener?.invoke(entity)
                }

                ResourceIds.actionRateOrder -> {
                    onOrderRateOrderClickListener?.invoke(entity)
                }

                else -> {
                    onOrderViewDetailClickListener?.invoke(entity)
                }
            }
        }

        // The past list uses the same id mapping, so a listener gets entities from either list and
        // cannot tell which list they came from.
        dcaPastOrdersAdapter.onItemClick = { id, entity ->
            when (id) {
                ResourceIds.actionReorder -> {
                    onOrderReorderClickListener?.invoke(entity)
                }

                ResourceIds.actionRateOrder -> {
                    onOrderRateOrderClickListener?.invoke(entity)
                }

                else -> {
                    onOrderViewDetailClickListener?.invoke(entity)
                }
            }
        }
    }

    // Splits the orders into the active and past lists and hides the header of an empty list.
    private fun updateOrderLists(list: List<ItemEntity>?) {
        // Matching on == true and == false means an entity with a null isActiveOrder lands in
        // neither list: for flags [true, null, false], each list shows one order. A null input
        // gives both adapters null and hides both headers.
        val activeList = list?.filter { it.isActiveOrder == true }
        dcaActiveOrdersAdapter.submitList(activeList)
        binding.textFirst.setVisibleOrGone(activeList.isNullOrEmpty().not())

        val pastList = list?.filter { it.isActiveOrder == false }
        dcaPastOrdersAdapter.submitList(pastList)
        binding.textSecond.setVisibleOrGone(pastList.isNullOrEmpty().not())
    }

    /**
     * Uses the item style attribute as the default, separately from the list-level attributes read
     * in applyStyleAttributes.
     */
    private fun obtainAttributes(attrs: AttributeSet?): TypedArray = context.theme.obtainStyledAttributes(
        attrs,
        StyleableIds.orderListStyleable,
        AttrIds.dcaVerticalOrderItemStyle,
        0
    )

    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.orderListStyleAttrs,
            defStyleAttr,
            0
        )
        // Any exception while reading the colour is swallowed and leaves the current value,
        // TRANSPARENT by default; finally recycles the array on both paths.
        try {
            dcaBackgroundColor =
                typedArray.getColor(StyleableIds.dcaBackgroundColorAttr, dcaBackgroundColor)
        } catch (e: Exception) {

        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Each call replaces the contents of both lists with a fresh split of the given list.
     */
    fun submitOrders(list: List<ItemEntity>?, entity: ListPayload?) {
        updateOrderLists(list)
    }

    /**
     * Only the past-orders adapter receives review updates, and the as? cast makes the call do
     * nothing if that adapter is some other type.
     */
    fun updateReviewType(orderId: String?, reviewType: ReviewType) {
        (dcaPastOrdersAdapter as? DcaVerticalOrderAdapter)?.updateReviewStatus(orderId, reviewType)
    }

    class ListPayload : BaseEntity()

    /**
     * isActiveOrder decides which list shows the row; reviewType and imageType are var, so they
     * can change after the item is built.
     */
    data class ItemEntity(
        val id: Long?,
        val imageRes: Int? = null,
        val brandLogos: List<String>? = null,
        val statusTitle: String?,
        val statusIcon: Int?,
        val orderDate: String?,
        val orderId: String?,
        val reorderIcon: Int?,
        val rateOrderIcon: Int?,
        val orderStatusCode: String?,
        val shopId: String?,
        val reviewId: String?,
        val deliveryType: String?,
        val latestOrderResult: Boolean? = true,
        var reviewType: ReviewType? = ReviewType.DISABLED,
        var imageType: ImageType? = ImageType.DELIVERY_TYPE,
        val isReorderEnabled: Boolean? = false,
        val actionViewDetailsText: String? = null,
        val isActiveOrder: Boolean?,
        val reviewAreas: List<ReviewArea>?,
        val nextUpdate: Long? = null,
        val isDoorDelivery: Boolean,
        val orderCreatedDate: Date? = null,
    ) : BaseEntity()

    enum class ImageType {
        BRAND_LOGO,
        DELIVERY_TYPE
    }

    data class ReviewArea(
        val code: String?,
        val name: String?
    ): BaseEntity(),
        Parcelable {
        /**
         * Fields are read in the same order writeToParcel writes them, code first and then name;
         * changing one order without the other swaps the values.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ReviewArea> {
            override fun createFromParcel(parcel: Parcel): ReviewArea {
                return ReviewArea(parcel)
            }

            override fun newArray(size: Int): Array<ReviewArea?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class ReviewType {
        EDIT, DEFAULT, DISABLED
    }

    /**
     * The list cast is unchecked, so a non-ItemEntity element fails only when it is accessed
     * later, while a payload of another BaseEntity type fails at once with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setup(list: List<BaseEntity>?, payload: BaseEntity?) {
        submitOrders(list as List<ItemEntity>?, payload as ListPayload?)
    }
}
