/*
 * Shows titled cards in a grid whose column count and background can come from XML or the theme
 * style. In init, applyAttributes runs first, so the GridLayoutManager is built with the column
 * count it reads. The adapter then receives lists through setItemsWithEvent or setup. Card taps
 * pass through an internal adapter callback that hands only the item's id to onItemClickListener.
 */
package com.ralralor.dca.uipack.components.list.grid

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.dca.api.EntitySetup
import app.ui.binding.CardViewListBinding
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds

class DcaCardViewList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = AttrIds.dcaCardViewListStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {

    var dcaBackgroundColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            setBackgroundColor(field)
        }

    /**
     * The adapter callback set in init reads this at tap time, so it can be assigned any time
     * after construction.
     */
    var onItemClickListener: ((id: String?) -> Unit)? = null

    override val binding = CardViewListBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = CardViewAdapter()

    /**
     * Defaults to 2 when the attribute is absent; only the value held when init builds the layout
     * manager sets the span count.
     */
    var dcaColumnCount = 2

    init {
        applyAttributes(attrs, defStyleAttr)

        binding.recyclerView.layoutManager = GridLayoutManager(context, dcaColumnCount)

        binding.recyclerView.adapter = adapter

        // Forwards the clicked item's id to the public listener.
        adapter.onItemClick = { _, item ->
            onItemClickListener?.invoke(item.id)
        }
    }

    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        with(context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.DcaCardViewList,
            defStyleAttr, 0
        )) {
            try {
                dcaBackgroundColor = getColor(StyleableIds.DcaCardViewList_dcaBackgroundColor, dcaBackgroundColor)
                dcaColumnCount = getInt(StyleableIds.DcaCardViewList_dcaColumnCount, dcaColumnCount)
            } catch (t: Exception) {

            } finally {
                recycle()
            }
        }
    }

    fun setItemsWithEvent(items: List<ItemEntity>, event: CardViewEvent) {
        adapter.submitList(items)
    }

    class CardViewEvent : BaseEntity()

    data class ItemEntity(
        val id: String?,
        val title: String?,
        val image: Int?
    ) : BaseEntity()

    // Generic entry point: casts the untyped list and event to this view's types.
    override fun setup(list: List<BaseEntity>?, event: BaseEntity?) = setItemsWithEvent(list as List<ItemEntity>, event as CardViewEvent)

    /**
     * Each card type maps to a lowercase string code.
     */
    enum class CardType(val code: String) {
        WAITER("waiter"),
        REVIEW("review"),
        VALET("valet"),
        PLP("plp")
    }
}
