package com.ralralor.dca.uipack.components.list.vertical.multipane

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.res.AttrIds
import app.ui.binding.RecyclerListBinding

/**
 * The left pane of the filter screen: one row per filter group, the selected group highlighted
 * and a badge with the number of values chosen in it (MultiPaneAdapter).
 */
class DcaMultiPaneSelection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.multiPaneStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = RecyclerListBinding.inflate(LayoutInflater.from(context), this, true)

    val adapter = MultiPaneAdapter(context, attrs)

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    var onItemClickListener: ((Int, ItemEntity) -> Unit)?
        get() = adapter.onItemClick
        set(value) {
            adapter.onItemClick = value
        }

    /**
     * The selected values per group id, as the rows last bound them.
     */
    val selectionMap get() = adapter.selectionMap

    fun setItems(items: List<ItemEntity>?) = adapter.submitList(items)

    /** code is the aggregation type the catalogue search sends. */
    enum class ItemType(val code: String) { SINGLE("single"), MULTI("multi"), PRICE("price") }

    /**
     * One value of a filter group; rootId is the id of its group.
     */
    data class FilterItem(
        val rootId: String?,
        override var selected: Boolean,
        override val id: String,
        val value: Any? = null,
        val title: String? = id,
        val condition: String? = null
    ) : BasketItem()

    data class ItemEntity(
        override val id: String?,
        override var selected: Boolean = false,
        val title: String?,
        val currency: String? = null,
        val type: ItemType = ItemType.MULTI,
        val filterItems: List<FilterItem>? = null,
        val selectedLabel: String? = null
    ) : BasketItem() {
        /**
         * How many of filterItems are selected; the adapter sets it on each bind.
         */
        var count: Int? = null
    }
}
