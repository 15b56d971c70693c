package com.ralralor.dca.uipack.components.list.horizontal.suggestions

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.ecommerce.Product as Product2
import app.R
import app.account.session.ItemStore
import app.checkout5.ItemViewHolder
import app.ui.binding.MaterialCardPriceBinding
import app.ui.ext.PriceFormatter
import app.ui.ext.setVisibleOrGone
import ui.selectionlist.DiffListAdapter

/**
 * Cards of DcaSuggestList: image, title, price and the Add button or the quantity's - and + of each
 * suggested product. A tap is reported with the id of the view tapped (the card, add_button,
 * decrease_button or increase_button) and, when a tracker is set, recorded in it for analytics.
 */
open class DcaSuggestListAdapter :
    DiffListAdapter<Product2, DcaSuggestList.ItemEntity, DcaSuggestListAdapter.SuggestViewHolder>() {

    var buttonIcon: Drawable? = null
    var addButtonVisible: Boolean = true
    var clickable: Boolean = true
    var onListItemClickListener: ((viewId: Int, item: DcaSuggestList.ItemEntity) -> Unit)? = null

    private val analyticsMapper = ItemAnalyticsMapper()

    override fun areItemsTheSame(oldItem: DcaSuggestList.ItemEntity, newItem: DcaSuggestList.ItemEntity) =
        oldItem.id == newItem.id

    // An item that its list's owner changed in place (its quantity) and hands back is drawn again
    override fun areContentsTheSame(oldItem: DcaSuggestList.ItemEntity, newItem: DcaSuggestList.ItemEntity) =
        oldItem !== newItem && oldItem == newItem

    fun setupListTracker(tracker: ItemStore<Product2>) = bindDataSource(tracker)

    // The list last submitted: the differ shows it only later, so a removal or an addition made before
    // then (the cart's clear and its adds, one after another) builds on it, not on the list still shown
    var latestItems: List<DcaSuggestList.ItemEntity> = emptyList()
        private set

    override fun submitList(list: List<DcaSuggestList.ItemEntity>?) {
        list?.let { latestItems = it }
        super.submitList(list)
    }

    fun removeItem(item: DcaSuggestList.ItemEntity) {
        submitList(latestItems.filterNot { it === item })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SuggestViewHolder(
        MaterialCardPriceBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.suggest_item, parent, false))
    )

    inner class SuggestViewHolder(private val binding: MaterialCardPriceBinding) :
        ItemViewHolder<DcaSuggestList.ItemEntity>(binding.root) {

        private val addButton = itemView.findViewById<View>(R.id.add_button)
        private val quantityLayout = itemView.findViewById<View>(R.id.quantityLayout)
        private val quantityText = itemView.findViewById<TextView>(R.id.quantityText)

        init {
            listOf(binding.innerCard, addButton, itemView.findViewById(R.id.decrease_button), itemView.findViewById(R.id.increase_button)).forEach { view ->
                view.setOnClickListener {
                    if (!clickable) return@setOnClickListener
                    val entity = item ?: return@setOnClickListener
                    dataSource?.addItem(analyticsMapper.apply(entity))
                    onListItemClickListener?.invoke(view.id, entity)
                }
            }
        }

        override fun bind(item: DcaSuggestList.ItemEntity?) {
            super.bind(item)
            binding.image.loadImage(item?.thumbnail, builder = LoadImageConfigurator)
            binding.title.text = item?.title
            binding.price.text = PriceFormatter.formatPrice(item?.price, item?.currency)
            // Add while the product is not in the cart, its quantity's - and + once it is
            val showAdd = addButtonVisible && item?.isAddButtonVisible != false && (item?.quantity ?: 0) == 0
            addButton.setVisibleOrGone(showAdd)
            quantityLayout.setVisibleOrGone(addButtonVisible && !showAdd)
            quantityText.text = item?.quantity?.toString()
        }
    }
}
