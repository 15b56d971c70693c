/*
 * Shows tag cards in a horizontal RecyclerView and passes clicks back out as item positions. The
 * TagAdapter is built while properties initialise, from a TypedArray of card style attributes, so
 * it exists before init runs. Init then reads this view's own background colour, attaches a
 * horizontal LinearLayoutManager and the adapter, and connects the adapter's position callback to
 * onActionListener. Data arrives through setup or submitItems, which both hand the list to the
 * adapter's submitList.
 */
package com.ralralor.dca.uipack.components.list.horizontal.pdp

import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dca.api.EntitySetup
import app.ui.binding.RecyclerListBinding
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds

open class DcaHorizontalPdpTagList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaHorizontalPdpTagList
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaHorizontalPdpTagList.ItemEntity, DcaHorizontalPdpTagList.TagListEvent> {
    override val binding: RecyclerListBinding =
        RecyclerListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * readStyledAttributes is called here, during property initialisation, and the TypedArray it
     * returns is owned by TagAdapter, which recycles it.
     */
    private var adapter = TagAdapter(readStyledAttributes(attrs), context)

    /**
     * The setter colours the RecyclerView, not this FrameLayout.
     */
    var dcaBackgroundColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            binding.recyclerView.setBackgroundColor(value)
        }

    /**
     * Receives the position that TagAdapter finds with indexOf, which is -1 when the bound item is
     * not in the current list.
     */
    var onActionListener: ((Int) -> Unit)? = null

    init {
        // If the attribute is absent, the current value (TRANSPARENT) is kept as the default and
        // still goes through the setter.
        applyBackgroundColor(attrs, defStyleAttr)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@DcaHorizontalPdpTagList.adapter
        }

        // Forwards the clicked item's position to the view's own listener
        adapter.onActionListener = { onActionListener?.invoke(it) }
    }

    /**
     * Uses dcaTagItemStyle as the default style attribute rather than this view's defStyleAttr.
     */
    private fun readStyledAttributes(attrs: AttributeSet?) = context.theme.obtainStyledAttributes(
        attrs, StyleableIds.DcaCardStyle, AttrIds.dcaTagItemStyle, 0
    )

    private fun applyBackgroundColor(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaHorizontalPdpTagList, defStyleAttr, 0).apply {
            try {
                // Any exception from getColor is discarded, and recycle in finally releases the
                // array either way.
                dcaBackgroundColor = getColor(StyleableIds.DcaHorizontalPdpTagList_dcaBackgroundColor, dcaBackgroundColor)
            } catch (e: Exception) {
            } finally {
                recycle()
            }
        }
    }


    class TagListEvent: BaseEntity()

    @Parcelize
    data class ItemEntity(
            val title: String?,
            val backgroundColor: String? = null
    ) : BaseEntity(), Parcelable

    /**
     * The event argument is ignored.
     */
    override fun setup(entities: List<ItemEntity>?, event: TagListEvent?) {
        submitItems(entities)
    }

    open fun submitItems(entities: List<ItemEntity>?) {
        adapter.submitList(entities)
    }

    /**
     * Returns the adapter's current list, which reflects the last submitted entities.
     */
    fun getDcaItems(): List<ItemEntity> {
        return adapter.items
    }

    fun getDcaAdapter(): TagAdapter {
        return adapter
    }

}
