/*
 * Shows a list of cart items in a vertical RecyclerView inside a FrameLayout, driven by a
 * CartListAdapter that this view creates and owns. Callers push data through setup or submitItems,
 * which hand the list to the adapter. Most listener getters and setters here just read and write
 * the adapter's own callback fields, so the adapter keeps that state. Item clicks and
 * promotion-timer ends are the two adapter events routed back through this view's own listener
 * fields. A styled background colour is read once at construction and can be changed later through
 * dcaBackgroundColor.
 */
package com.ralralor.dca.uipack.components.list.vertical.cart

import analytics.ecommerce.Product as Product2
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralralor.dca.uipack.components.preOrder.DcaPreOrderBadgeView
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import app.ui.binding.ListScreenBinding
import app.dca.model.BaseEntity
import app.ui.ext.PriceFormatter
import app.res.AttrIds
import app.res.StyleableIds
import app.dca.api.EntitySetup
import app.account.session.ItemStore
import java.util.Date

open class DcaCartList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaCartListStyle,
) :
    FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaCartList.ItemEntity, BaseEntity> {
    final override val binding = ListScreenBinding.inflate(LayoutInflater.from(context), this, true)
    val itemAdapter = CartListAdapter(context, attrs)

    /**
     * Starts false, but init turns it on, so clicks are enabled by default.
     */
    private var itemClickEnabled = false

    /**
     * Must be declared above init: the styled-attribute read uses it as its fallback, so it must
     * already hold TRANSPARENT when init runs.
     */
    @ColorInt
    private var backgroundColor: Int = Color.TRANSPARENT

    init {
        applyStyledAttributes(attrs, defStyleAttr)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // With no animator, notifyItemChanged rebinds the row straight away without a change
            // animation.
            itemAnimator = null
            adapter = itemAdapter
        }
        setItemClickEnabled(true)
        // The enabled flag is checked on each click, not when the callback is set, so toggling
        // setItemClickEnabled later takes effect without rewiring.
        itemAdapter.onItemClick = { pos, item ->
            if (isItemClickEnabled()) {
                onCartItemClickListener?.invoke(pos, item)
            }
        }
        itemAdapter.onTimerFinishListener = {
            onTbpFinishedListener?.invoke(it)
        }
    }

    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // defStyleRes is 0, so only the theme attribute given in defStyleAttr supplies defaults.
        val ta = context.theme.obtainStyledAttributes(attrs, StyleableIds.dcaCartList, defStyleAttr, 0)
        try {
            // If the attribute is absent, the current value (TRANSPARENT) is kept; assigning
            // through the property also applies it to the view.
            dcaBackgroundColor =
                ta.getColor(StyleableIds.dcaCartListBackgroundColor, dcaBackgroundColor)
        } catch (e: Exception) {
            // An unreadable attribute leaves the current background colour in place.
        } finally {
            ta.recycle()
        }
    }

    /**
     * Equality and hashCode cover every field, including the var ones, so changing quantity or
     * totalPrice changes how the item compares against copies.
     */
    data class ItemEntity(
        val id: Long?,
        val productId: String?,
        val brandIdFromProduct: String?,
        val sku: String?,
        val branchId: String?,
        val categoryName: String?,
        val title: String?,
        val extra: String?,
        var quantity: Int?,
        val price: Double?,
        var totalPrice: Double?,
        val discountedPrice: Double?,
        var discountedTotalPrice: Double?,
        val isItemDiscounted: Boolean,
        val image: String?,
        var currency: String?,
        val choices: List<Choice>? = null,
        val expandCollapseWrapperCount: Int? = null,
        val timeBasedPromotion: DcaTimeBasedPromotionView.Entity? = null,
        var productNote: String? = null,
        val isPriceBasedSelection: Boolean?,
        val preOrder: DcaPreOrderBadgeView.Entity? = null,
        val availabilityStatus: String? = null,
        val calorie: Badge? = null,
        val madeToOrderBadge: Badge? = null,
        var isQtyEnabled : Boolean = true,
        val loyaltyPoints : String? = null,
        val isNoteViewAvailable : Boolean = true
    ) : BaseEntity()

    data class Badge(
        val text: String?,
        val unitOfMeasure: String? = null,
        val color: String? = null,
        val value: String? = null,
        val badgeStartIcon: Int? = null,
        val isMadeToOrderBadge: Boolean = false,
        val mtoSameDayDuration:Double?=null,
        val mtoNextDayDuration:Double?=null,
        val badgeEndIconWithStartIcon:Int?=null
    )

    data class Choice(
        val id: Long? = null,
        val optionSku: String? = null,
        val attrValue: Long?,
        val label: String? = null,
        var quantity: Int? = 1,
        var value: String? = null,
        val price: Double? = null,
        val labelRaw: String? = null,
        val groupPrice: Double? = null,
        val specialPrice: Double? = null,
        val strikePrice: String? = null
    ) : BaseEntity()

    var onCartItemClickListener: ((Int, ItemEntity) -> Unit)? = null

    var onTbpFinishedListener: ((Date) -> Unit)? = null

    /**
     * Sums each item's stored totalPrice, not price times quantity, so a caller that changes
     * quantity must also update totalPrice for this to follow.
     */
    val totalPrice: Double
        get() {
            var total = 0.0
            itemAdapter.items.forEach {
                total += PriceFormatter.orZero(it.totalPrice)
            }
            return total
        }

    fun isItemClickEnabled(): Boolean {
        return itemClickEnabled
    }

    fun setItemClickEnabled(enabled: Boolean) {
        itemClickEnabled = enabled
    }

    class ListPayload : BaseEntity()


    /**
     * The payload is not used here; it is only passed along so overriding classes can read it.
     */
    open fun submitItems(items: List<ItemEntity>?, payload: ListPayload?) {
        itemAdapter.submitList(items)
    }

    // Redraws an item changed in place; an item that is not shown is ignored.
    fun updateItem(item: ItemEntity?) {
        // indexOf uses data-class equality, so the first item equal by value is found; a copy
        // whose fields differ from the shown item returns -1 and nothing is redrawn.
        val position = itemAdapter.items.indexOf(item)
        if (position >= 0) itemAdapter.notifyItemChanged(position)
    }

    fun removeItem(item: ItemEntity?) {
        // Keeps only items not equal by value, so two identical entries are both removed.
        itemAdapter.submitList(itemAdapter.items.filter { it != item })
    }

    fun getDcaQtyEnabled(): Boolean {
        return itemAdapter.isQuantityEditable
    }

    fun setDcaQtyEnabled(isQtyEnabled: Boolean) {
        itemAdapter.isQuantityEditable = isQtyEnabled
    }

    fun setOnActionDeleteClickListener(func: ((ItemEntity?) -> Unit)?) {
        itemAdapter.onRemoveListener = func
    }

    fun getOnActionDeleteClickListener(): ((ItemEntity?) -> Unit)? {
        return itemAdapter.onRemoveListener
    }

    fun setOnActionEditClickListener(func: ((ItemEntity?) -> Unit)?) {
        itemAdapter.onEditListener = func
    }

    fun getOnActionEditClickListener(): ((ItemEntity?) -> Unit)? {
        return itemAdapter.onEditListener
    }


    fun setOnBadgeInfoClickListener(func: ((Badge?) -> Unit)?) {
        itemAdapter.onDetailsListener = func
    }

    fun getOnBadgeInfoClickListener(): ((Badge?) -> Unit)? {
        return itemAdapter.onDetailsListener
    }

    fun setOnQuantityChangeListener(func: ((Int, ItemEntity?, Boolean) -> Unit)?) {
        itemAdapter.onQuantityChangeListener = func
    }

    fun getOnQuantityChangeListener(): ((Int, ItemEntity?, Boolean) -> Unit)? {
        return itemAdapter.onQuantityChangeListener
    }

    fun setOnTextChangeListener(func: ((CharSequence?, ItemEntity) -> Unit)?) {
        itemAdapter.onTextActionListener = func
    }

    fun getOnTextChangeListener(): ((CharSequence?, ItemEntity) -> Unit)? {
        return itemAdapter.onTextActionListener
    }

    /**
     * Passes the data source on to the adapter; this view keeps no reference to it.
     */
    open fun setupListTracker(dataSource: ItemStore<Product2>?) {
        itemAdapter.bindDataSource(dataSource)
    }

    // The payload is expected to be a ListPayload; any other entity type fails the cast.
    override fun setup(items: List<ItemEntity>?, payload: BaseEntity?) {
        submitItems(items, payload as ListPayload?)
    }

    /**
     * Has no backing field of its own: the getter returns the stored colour, not the view's
     * current background drawable.
     */
    var dcaBackgroundColor: Int
        @ColorInt get() = backgroundColor
        set(@ColorInt value) {
            backgroundColor = value
            // Applied straight away, so changing the colour after construction repaints the view.
            setBackgroundColor(value)
        }
}
