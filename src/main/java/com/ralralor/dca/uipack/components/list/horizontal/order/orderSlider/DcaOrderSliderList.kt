/*
 * Shows order cards in a horizontal RecyclerView and forwards their taps. Construction builds the
 * adapter from the item styleable, reads the list styleable, sets a horizontal LinearLayoutManager
 * and bridges the adapter's onItemClick to onItemClickListener. setup replaces the whole list
 * through limitItems with dcaSliderItemLimit and scrolls back to the first card. submitItems only
 * updates cards already shown, matched by id.
 */
package com.ralralor.dca.uipack.components.list.horizontal.order.orderSlider

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.ui.binding.RecyclerViewBinding
import app.ui.ext.take as limitItems
import app.dca.model.BaseEntity
import app.R
import ui.selectionlist.ItemClickAdapter

internal open class DcaOrderSliderList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaOrderSliderListStyle,
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaOrderSliderList.ItemEntity, DcaOrderSliderList.DcaOrderSliderListPayload> {
    /**
     * One order card. The adapter compares whole entities, so a change in any field makes it a
     * different row.
     */
    data class ItemEntity(
        val id: String,
        val orderStatusText: String?,
        val orderEstimateTimeText: String,
        val isToday: Boolean,
        @DrawableRes val orderIcon: Int?,
        val isDoorDelivery: Boolean,
    ) : BaseEntity()

    /**
     * setup accepts this payload but never reads it.
     */
    class DcaOrderSliderListPayload : BaseEntity()

    final override val binding: RecyclerViewBinding =
        RecyclerViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives the Int and entity the adapter passes on a card tap. It is read at click time, so
     * it may be set after construction.
     */
    var onItemClickListener: ((Int, ItemEntity) -> Unit)? = null
    var closeOrderListClickListener: (() -> Unit)?
        get() = (dcaAdapter as DcaOrderSliderListAdapter).closeOrderListClickListener
        set(value) {
            (dcaAdapter as DcaOrderSliderListAdapter).closeOrderListClickListener = value
        }
    /**
     * Read on each setup call, so a change affects the next list submitted, not the one already
     * shown.
     */
    var dcaSliderItemLimit: Int = DEFAULT_ROW_LIMIT

    /**
     * Initialised before the init block runs, so the block can use it. The TypedArray passed in is
     * recycled by the adapter's own init.
     */
    var dcaAdapter: ItemClickAdapter<ItemEntity> =
        DcaOrderSliderListAdapter(getStyledAttributes(attrs), context)
        private set

    init {
        readStyleAttributes(attrs, defStyleAttr)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setBackgroundColor(Color.TRANSPARENT)
        binding.recyclerView.adapter = dcaAdapter as DcaOrderSliderListAdapter
        dcaAdapter.onItemClick = { id, entity ->
            onItemClickListener?.invoke(id, entity)
        }
    }

    private fun getStyledAttributes(attrs: AttributeSet?) =
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaOrderSliderListItem,
            R.attr.dcaOrderSliderListItemStyle,
            0
        )

    // No attributes of the list itself are read; the array is only recycled.
    private fun readStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaOrderSliderList,
            defStyleAttr,
            0,
        ).recycle()
    }

    override fun setup(
        items: List<ItemEntity>?,
        payload: DcaOrderSliderListPayload?,
    ) {
        dcaAdapter.submitList(items?.limitItems(dcaSliderItemLimit))
        // Each new list returns the slider to its first card.
        binding.recyclerView.smoothScrollToPosition(0)
    }

    fun submitItems(items: List<ItemEntity>?) {
        (dcaAdapter as? DcaOrderSliderListAdapter)?.submitItems(items)
    }

    companion object {
        private const val DEFAULT_ROW_LIMIT = 3
    }
}
