/*
 * Shows brand entries as a two-column selectable grid inside a FrameLayout. Construction reads the
 * background color from XML or the theme style, then attaches a BrandListAdapter to the inflated
 * RecyclerView. Lists arrive through setItems, setItemsWithEvent or the generic setup, and
 * onItemClickListener reads and writes the adapter's click callback directly.
 */
package com.ralralor.dca.uipack.components.list.grid

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.dca.api.EntitySetup
import app.ui.binding.RecyclerLinearBinding
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.res.AttrIds
import app.res.StyleableIds

class DcaBrandList @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = AttrIds.dcaBrandListStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {

    /**
     * The setter paints the view immediately, so the color read in applyAttributes takes effect
     * during construction; transparent is the fallback when the attribute is absent.
     */
    var dcaBackgroundColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            setBackgroundColor(field)
        }

    override val binding = RecyclerLinearBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = BrandListAdapter()

    init {
        applyAttributes(attrs, defStyleAttr)

        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)

        binding.recyclerView.adapter = adapter
    }

    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        // Values resolve from the XML attributes first, then from the style named by defStyleAttr,
        // with no default style resource; recycle in finally returns the TypedArray even if
        // reading throws.
        with(context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.DcaBrandList,
            defStyleAttr, 0
        )) {
            try {
                dcaBackgroundColor = getColor(StyleableIds.DcaBrandList_dcaBackgroundColor, dcaBackgroundColor)
            } catch (t: Exception) {

            } finally {
                recycle()
            }
        }
    }

    fun setItemsWithEvent(items: List<ItemEntity>, event: BrandListEvent) {
        setItems(items)
    }

    fun setItems(items: List<ItemEntity>) {
        adapter.submitList(items)
    }

    fun getDcaItems(): List<ItemEntity> = adapter.getItems()

    /**
     * There is no backing field: get and set go straight to the adapter, and the Int passed is the
     * clicked card view's id.
     */
    var onItemClickListener: ((Int, ItemEntity) -> Unit)?
        get() = adapter.onItemClick
        set(value) {
            adapter.onItemClick = value
        }

    class BrandListEvent : BaseEntity()

    /**
     * Data-class equality over id, selected, title and image is what BrandListAdapter uses for
     * both identity and content.
     */
    data class ItemEntity(
            override val id: String?,
            override var selected: Boolean = false,
            val title: String?,
            val image: String?
    ) : BasketItem()

    // Generic entry point: casts the untyped list and event to this view's types.
    override fun setup(list: List<BaseEntity>?, event: BaseEntity?) = setItemsWithEvent(list as List<ItemEntity>, event as BrandListEvent)
}
