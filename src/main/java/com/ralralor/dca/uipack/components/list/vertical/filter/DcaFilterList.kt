package com.ralralor.dca.uipack.components.list.vertical.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import com.ralralor.dca.uipack.components.list.vertical.multipane.DcaMultiPaneSelection

/**
 * The filter screen's list: the filter groups as selectable panes, then the minimum and maximum
 * price inputs. A typed price becomes a "price" selection (condition "gte" for the minimum, "lte"
 * for the maximum) and is reported as a click on the "price" pane.
 */
class DcaFilterList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), EntitySetup<DcaMultiPaneSelection.ItemEntity, BaseEntity> {

    private val panes = DcaMultiPaneSelection(context)
    val textMinInputLayout = DcaDefaultInput(context, null)
    val textMaxInputLayout = DcaDefaultInput(context, null)
    private var textListenerEnabled = true
    private var onSelectablePaneClick: ((Any?, String?) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(panes)
        addView(textMinInputLayout)
        addView(textMaxInputLayout)
        // A pane click hands on the value selected in that group (the SortOption for "sort_by").
        panes.onItemClickListener = { _, pane ->
            onSelectablePaneClick?.invoke(pane.filterItems?.firstOrNull { it.selected }?.value, pane.id)
        }
    }

    /** The selected values per group id. */
    @Suppress("UNCHECKED_CAST")
    val dcaSelectedItems: Map<String, Map<String, DcaMultiPaneSelection.FilterItem>>
        get() = panes.selectionMap as Map<String, Map<String, DcaMultiPaneSelection.FilterItem>>

    fun isTextListenerEnabled() = textListenerEnabled

    fun setTextInputListenerEnabled(enabled: Boolean) {
        textListenerEnabled = enabled
    }

    fun setOnSelectablePaneClickListener(listener: ((Any?, String?) -> Unit)?) {
        onSelectablePaneClick = listener
    }

    fun applyPriceFilter() {
        val prices = mutableMapOf<String, DcaMultiPaneSelection.FilterItem?>()
        priceItem("gte", textMinInputLayout)?.let { prices[it.id] = it }
        priceItem("lte", textMaxInputLayout)?.let { prices[it.id] = it }
        panes.selectionMap["price"] = prices
        onSelectablePaneClick?.invoke(null, "price")
    }

    private fun priceItem(condition: String, input: DcaDefaultInput) =
        input.getDcaText()?.toString()?.takeIf { it.isNotBlank() }?.let {
            DcaMultiPaneSelection.FilterItem("price", true, condition, title = it, condition = condition)
        }

    override fun setup(listItems: List<DcaMultiPaneSelection.ItemEntity>?, dataModel: BaseEntity?) =
        panes.setItems(listItems)
}
