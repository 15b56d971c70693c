/*
 * Shows a list of search-result sections, one row per section, and each row inflates a
 * search-results view that displays that section's items. Four click callbacks are stored on the
 * adapter as nullable function fields. When a view holder is created, it forwards its nested
 * view's clicks to these callbacks through the getters, which are called at click time. A listener
 * set or replaced after rows exist therefore still takes effect.
 */
package com.ralralor.dca.uipack.components.list.vertical.search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.ui.binding.SearchResultsBinding
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.search.DcaSearchResultList.ItemEntity
import com.ralralor.dca.uipack.components.list.vertical.search.item.DcaSearchResults
import ui.adapter.DiffListAdapter

open class DcaSearchResultAdapter : DiffListAdapter<ItemEntity, DcaSearchResultAdapter.SearchResultViewHolder>() {

    private var caloriesBadgeItemClickListener: ((DcaSearchResults.ItemEntity) -> Unit)? = null
    fun getCaloriesBadgeItemClickListener() = caloriesBadgeItemClickListener

    private var tagItemClickListener: ((DcaTagList.TagItem) -> Unit)? = null
    fun getOnTagItemClickListener() = tagItemClickListener

    private var viewAllClickListener: ((Int?) -> Unit)? = null
    fun getViewAllClickListener() = viewAllClickListener

    private var itemClickListener: ((DcaSearchResults.ItemType?, DcaSearchResults.ItemEntity?) -> Unit)? = null
    fun getOnItemClickListener() = itemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        return SearchResultViewHolder(
            SearchResultsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun setOnCaloriesBadgeItemClickListener(listener: ((DcaSearchResults.ItemEntity) -> Unit)?) {
        caloriesBadgeItemClickListener = listener
    }

    fun setOnItemClickListener(listener: ((DcaSearchResults.ItemType?, DcaSearchResults.ItemEntity?) -> Unit)?) {
        itemClickListener = listener
    }

    fun setOnViewAllClickListener(listener: ((Int?) -> Unit)?) {
        viewAllClickListener = listener
    }

    fun setOnTagItemClickListener(listener: ((DcaTagList.TagItem) -> Unit)?) {
        tagItemClickListener = listener
    }

    /**
     * Both checks use data-class equality, so a section whose items or count change is reported as
     * a different item, not as the same item with changed contents.
     */
    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem == newItem

    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem == newItem

    inner class SearchResultViewHolder(
        private val binding: SearchResultsBinding
    ) : ItemViewHolder<ItemEntity>(binding.root) {

        /**
         * This runs once per holder. Each lambda fetches the adapter's current listener on every
         * click instead of capturing it, which is why the holder has to be an inner class.
         */
        init {
            binding.searchResults.onSearchResultViewAllClickListener = {
                getViewAllClickListener()?.invoke(it)
            }
            // The nested view's first argument is dropped and the type comes from the item itself,
            // so a null item reaches the listener as a null type and a null item.
            binding.searchResults.setOnItemClickListener { _, item ->
                getOnItemClickListener()?.invoke(item?.type, item)
            }
            binding.searchResults.onCaloriesBadgeItemClickListener = {
                getCaloriesBadgeItemClickListener()?.invoke(it)
            }
            binding.searchResults.onTagItemClickListener = {
                getOnTagItemClickListener()?.invoke(it)
            }
        }

        override fun bind(item: ItemEntity?) {
            super.bind(item)
            // A null item passes three nulls on to the nested view.
            binding.searchResults.setListData(item?.itemList, item?.listEntity, item?.numberOfResults)
        }
    }
}
