package com.ralralor.dca.uipack.components.list.horizontal.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.RecyclerRootBinding

/**
 * A horizontal row of category cards. setDcaItems shows the items; a click reports the clicked
 * view's id and the item.
 */
class DcaHorizontalCategoryList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = RecyclerRootBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = CategoryListAdapter(
        context.theme.obtainStyledAttributes(attrs, StyleableIds.categoryListItem, AttrIds.dcaCategoryItemStyle, 0)
    )

    init {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = this@DcaHorizontalCategoryList.adapter
        }
    }

    fun setDcaItems(items: List<CategoryItem>?) {
        adapter.submitList(items)
    }

    fun setOnListItemClickListener(listener: ((Int, CategoryItem?) -> Unit)?) {
        adapter.onItemClick = listener
    }

    /** Scrolls the row so that the category at position shows. */
    fun setSelectedItemPosition(position: Int) {
        binding.recyclerView.smoothScrollToPosition(position)
    }

    /**
     * The card shows name as its title and description as its subtitle. imageUrl falls back to
     * image, the name the API mappers fill.
     */
    data class CategoryItem(
        val id: Long?,
        val name: String?,
        val description: String?,
        val image: String? = null,
        val imageUrl: String? = image,
        val nestedImages: List<String>? = null,
        val nestedProducts: List<BaseEntity>? = null,
        val categoryUrl: String? = null,
        val actionId: String? = null,
        val actionData: String? = null,
        val productCount: Int? = null,
        val menuImageUrl: String? = null,
    ) : BaseEntity() {
        val title: String? get() = name
        val subtitle: String? get() = description
    }
}
