/*
 * A themed, horizontally scrolling list that wraps a RecyclerView and hands item data, click
 * handling and selection to HorizontalProductCatalogAdapter. Style attributes are read twice. One
 * TypedArray for the item colours is passed to the adapter when it is built. A second one supplies
 * the list background in init. The click listener and the selected position live in the adapter,
 * and this view only forwards them. setup passes the items to submitList and ignores the
 * container.
 */
package com.ralralor.dca.uipack.components.list.horizontal.catalog

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.ui.binding.RecyclerBinding as DcaHorizontalProductCatalogListBinding
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity
import app.R

open class DcaHorizontalProductCatalogList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaHorizontalProductCatalogListStyle
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaHorizontalProductCatalogList.ItemEntity, DcaHorizontalProductCatalogList.Container> {

    @Parcelize
    data class ItemEntity(
        val id: Long?,
        val title: String?,
        val description: String?,
        val action: String?,
        val actionParam: String?,
    ) : BaseEntity(), Parcelable

    class Container : BaseEntity()

    final override val binding = DcaHorizontalProductCatalogListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Property initializers run in declaration order, so the adapter exists before init attaches
     * it. The adapter recycles the TypedArray it receives.
     */
    val dcaAdapter = HorizontalProductCatalogAdapter(context, obtainItemStyle(attrs))

    var onListItemClickListener: ((Int, ItemEntity) -> Unit)?
        get() = dcaAdapter.onItemClick
        set(value) {
            dcaAdapter.onItemClick = value
        }

    var selectedItemPosition: Int
        get() = dcaAdapter.selectedPosition
        set(value) {
            // Positions outside the current items are ignored
            if (dcaAdapter.items.getOrNull(value) != null) {
                dcaAdapter.selectedPosition = value
                binding.recyclerView.smoothScrollToPosition(value)
                // A full rebind repaints both the old and the new selected rows, because each bind
                // compares its own position with selectedPosition. Example: moving from 0 to 2
                // repaints row 0 as unselected and row 2 as selected.
                dcaAdapter.notifyDataSetChanged()
            }
        }

    /**
     * 0 is a fully transparent ARGB colour. It is the fallback when the theme gives no
     * dcaBackgroundColor.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            binding.root.setBackgroundColor(dcaBackgroundColor)
        }

    /**
     * This runs after the binding, adapter and background initializers, so binding.recyclerView
     * already exists here.
     */
    init {
        setupStyleAttributes(attrs, defStyleAttr)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = dcaAdapter
    }

    private fun obtainItemStyle(attrs: AttributeSet?): TypedArray {
        return context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaHorizontalProductCatalogItem,
            R.attr.dcaHorizontalProductCatalogItemStyle,
            0
        )
    }

    private fun setupStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaHorizontalProductCatalogList,
            defStyleAttr,
            0
        )
        try {
            // Assigning through the property setter also paints binding.root.
            dcaBackgroundColor = typedArray.getColor(
                R.styleable.DcaHorizontalProductCatalogList_dcaBackgroundColor,
                dcaBackgroundColor
            )
        } catch (e: Exception) {
        } finally {
            // Recycling in finally releases the array even when getColor throws, because the catch
            // swallows the exception.
            typedArray.recycle()
        }
    }

    /**
     * The container argument is unused, and a null list is passed to the adapter unchanged.
     */
    override fun setup(items: List<ItemEntity>?, container: Container?) {
        this.dcaAdapter.submitList(items)
    }

}
