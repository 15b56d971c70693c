/*
 * Custom FrameLayout that inflates a RecyclerView layout, reads a background colour from theme
 * attributes and hands transaction rows to a TransactionAdapter. Callers fill it through setup,
 * which passes the list to the adapter's submitList. Item counts and the click listener both go
 * through the same adapter.
 */
package com.ralralor.dca.uipack.components.list.vertical.transaction

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.ui.binding.RecyclerListBinding6
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds

class DcaTransactionList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaTransactionListStyle
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
), EntitySetup<DcaTransactionList.TransactionItem, DcaTransactionList.PlaceholderItem> {

    /**
     * Declared before the init block because init attaches this instance to the RecyclerView.
     */
    private val adapter = TransactionAdapter()

    var dcaBackgroundColor: Int = Color.WHITE
        set(value) {
            // Applies the colour to the view as soon as it is stored, so the value read from
            // styled attributes shows at once.
            field = value
            setBackgroundColor(dcaBackgroundColor)
        }


    override val binding = RecyclerListBinding6.inflate(LayoutInflater.from(context), this, true)


    /**
     * Runs after binding is inflated, so binding.list already exists when the layout manager and
     * adapter are attached.
     */
    init {
        applyAttributes(attrs, defStyleAttr)

        binding.list.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DcaTransactionList.adapter
        }
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.dcaTransactionList, defStyleAttr, 0)
        try {
            // Keeps the current value (white) when the attribute is absent; recycle in finally
            // runs even if reading throws.
            dcaBackgroundColor = a.getColor(StyleableIds.dcaTransactionListBackgroundColor, dcaBackgroundColor)
        } catch (e: Exception) {
        } finally {
            a.recycle()
        }
    }

    override fun setup(
        items: List<TransactionItem>?,
        placeholder: PlaceholderItem?
    ) {

        adapter.submitList(items)
    }

    fun appendItems(items: List<TransactionItem>?) {
        items?.let {
            val size = adapter.items.size
            val newList = mutableListOf<TransactionItem>()
            newList.addAll(adapter.items)
            newList.addAll(items)
            adapter.notifyItemRangeChanged(size, items.size)
        }
    }

    fun getTransactionItemCount(): Int {
        // Counts only transaction rows: [date, item, item, show-more] gives 2.
        return adapter.items.filterIsInstance<TransactionItem.Item>().size
    }

    @Suppress("unused")
    var onItemClickListener: ((position: Int, item: TransactionItem) -> Unit)?
        get() = adapter.onItemClick
        set(value) {
            // Stored on the adapter; in the adapter shown, only the show-more row invokes it.
            adapter.onItemClick = value
        }


    /**
     * Sealed, so the adapter's view-type choice covers every row kind.
     */
    sealed class TransactionItem : BaseEntity() {
        data class DateItemEntity(val title: String?) : TransactionItem()
        data class Item(
            val id: String?,
            val currency: String?,
            val reason: String?,
            val date: String?,
            val note: String?,
            val amount: String?,
            val latestBalance: String?,
            val isPositive: Boolean?
        ) : TransactionItem()

        object ShowMoreItem : TransactionItem()
    }

    class PlaceholderItem : BaseEntity()
}
