/*
 * Hosts a vertical RecyclerView of search-result sections inside a frame layout and feeds them to
 * a DcaSearchResultAdapter. Sections arrive through submitItems or the generic setup entry, and
 * both drop empty sections before the list reaches the adapter. Item clicks go straight to the
 * adapter's listener. Calories-badge and tag clicks pass through properties on this view, which
 * the adapter's callbacks read at click time.
 */
package com.ralralor.dca.uipack.components.list.vertical.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.RecyclerScreenBinding2
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.search.item.DcaSearchResults

open class DcaSearchResultList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.searchResultListStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {

    data class ItemEntity(
        val itemList: List<DcaSearchResults.ItemEntity>?,
        val listEntity: DcaSearchResults.ListEntity?,
        val numberOfResults: Int?
    ) : BaseEntity()

    class SearchResultUpdate : BaseEntity()

    override val binding: RecyclerScreenBinding2 =
        RecyclerScreenBinding2.inflate(LayoutInflater.from(context), this, true)
    val listAdapter = DcaSearchResultAdapter()

    /**
     * Setting this also paints the view's background. Its initializer runs before init because it
     * is declared above init, so the themed colour set in init is not reset to this default.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    var onCaloriesBadgeItemClickListener: ((DcaSearchResults.ItemEntity) -> Unit)? = null
    var onTagItemClickListener: ((DcaTagList.TagItem) -> Unit)? = null
    var onItemClickListener: ((type: DcaSearchResults.ItemType?, item: DcaSearchResults.ItemEntity?) -> Unit)?
        get() = listAdapter.getOnItemClickListener()
        set(value) {
            listAdapter.setOnItemClickListener(value)
        }

    init {
        applyStyledAttributes(attrs, defStyleAttr)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = listAdapter

        // Both relays read the property only when a click arrives, so assigning
        // onCaloriesBadgeItemClickListener or onTagItemClickListener later still works.
        listAdapter.setOnCaloriesBadgeItemClickListener {
            onCaloriesBadgeItemClickListener?.invoke(it)
        }

        listAdapter.setOnTagItemClickListener {
            onTagItemClickListener?.invoke(it)
        }
    }

    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs, StyleableIds.searchResultList, defStyleAttr, 0
        ).apply {
            try {
                // A missing attribute falls back to the current colour. recycle sits in finally so
                // the TypedArray is released even when reading throws.
                dcaBackgroundColor = getColor(StyleableIds.searchResultListBackgroundColor, dcaBackgroundColor)
            } catch (e: Exception) {
            } finally {
                recycle()
            }
        }
    }

    // Sections without any items are left out of the list.
    open fun submitItems(list: List<ItemEntity>?, update: SearchResultUpdate?) {
        // For example, sections whose itemList has sizes 2, null and 0 produce a submitted list of
        // one section, and a null list is passed on as null.
        listAdapter.submitList(
            list?.filterNot { it.itemList.isNullOrEmpty() }
        )
    }

    open fun submitItems(list: List<ItemEntity>?) {
        listAdapter.submitList(
            list?.filterNot { it.itemList.isNullOrEmpty() }
        )
    }

    override fun setup(list: List<BaseEntity>?, entity: BaseEntity?) {
        // The list cast is unchecked, so elements are only checked as ItemEntity when they are
        // read. A non-null entity that is not a SearchResultUpdate throws ClassCastException here.
        submitItems(
            list = list as List<ItemEntity>?,
            update = entity as SearchResultUpdate?
        )
    }
}
