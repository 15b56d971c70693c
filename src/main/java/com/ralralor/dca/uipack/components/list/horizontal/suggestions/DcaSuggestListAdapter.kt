package com.ralralor.dca.uipack.components.list.horizontal.suggestions

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import analytics.ecommerce.Product as Product2
import app.account.session.ItemStore
import app.checkout5.ItemViewHolder
import app.ui.binding.MaterialCardPriceBinding
import app.ui.ext.PriceFormatter
import ui.selectionlist.DiffListAdapter

/**
 * Cards of DcaSuggestList: image, title and price of each suggested product. A tapped card is
 * reported with its view's id and, when a tracker is set, recorded in it for analytics.
 */
open class DcaSuggestListAdapter :
    DiffListAdapter<Product2, DcaSuggestList.ItemEntity, DcaSuggestListAdapter.SuggestViewHolder>() {

    var buttonIcon: Drawable? = null
    var addButtonVisible: Boolean = true
    var clickable: Boolean = true
    var onListItemClickListener: ((position: Int, item: DcaSuggestList.ItemEntity) -> Unit)? = null

    private val analyticsMapper = ItemAnalyticsMapper()

    override fun areItemsTheSame(oldItem: DcaSuggestList.ItemEntity, newItem: DcaSuggestList.ItemEntity) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DcaSuggestList.ItemEntity, newItem: DcaSuggestList.ItemEntity) =
        oldItem == newItem

    fun setupListTracker(tracker: ItemStore<Product2>) = bindDataSource(tracker)

    fun removeItem(item: DcaSuggestList.ItemEntity) {
        submitList(items.filterNot { it === item })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SuggestViewHolder(
        MaterialCardPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class SuggestViewHolder(private val binding: MaterialCardPriceBinding) :
        ItemViewHolder<DcaSuggestList.ItemEntity>(binding.root) {

        init {
            binding.innerCard.setOnClickListener {
                if (!clickable) return@setOnClickListener
                val entity = item ?: return@setOnClickListener
                dataSource?.addItem(analyticsMapper.apply(entity))
                // Its listeners read the tapped view's id (the card is the suggestion's item view)
                onListItemClickListener?.invoke(it.id, entity)
            }
        }

        override fun bind(item: DcaSuggestList.ItemEntity?) {
            super.bind(item)
            binding.image.loadImage(item?.thumbnail, builder = LoadImageConfigurator)
            binding.title.text = item?.title
            binding.price.text = PriceFormatter.formatPrice(item?.price, item?.currency)
        }
    }
}
