/*
 * Renders a horizontal list of orders as one of three card kinds: a product card, a restaurant
 * card, or a single "view all" button. The kind is chosen for each position from the item's
 * subclass and its orderViewType. The constructor reads all colors once from the style array and
 * then recycles it, and the inner view holders apply those adapter-wide colors each time they
 * bind. The list changes only through submitList, and updateItems swaps in entries that share an
 * id. Card clicks go to the holder's onItemClick with the clicked view's id, while the button
 * calls viewAllClickListener.
 */
package com.ralralor.dca.uipack.components.list.horizontal.order

import ui.adapter.DiffListAdapter
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList.OrderItem2 as OrderItem
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList.OrderViewType
import app.ui.binding.CardDetailBinding
import app.ui.binding.ProductOrderCardBinding
import app.ui.binding.SingleButtonBinding
import app.ui.ext.getColorOrDefault as resolveColor
import app.ui.ext.setVisibleOrGone
import app.res.DrawableIds
import app.res.StringIds
import app.res.StyleableIds
import app.checkout5.ItemViewHolder

/**
 * DcaHorizontalOrderAdapter is a RecyclerView adapter designed to handle and display different
 * types of items in a list for order management. It supports product images, order details,
 * and a 'View All' option based on different style attributes.
 */
internal open class DcaHorizontalOrderAdapter(
    private val itemStyle: TypedArray,
    context: Context
) : DiffListAdapter<OrderItem, ItemViewHolder<OrderItem>>() {

    /**
     * Called by every ViewAllViewHolder button click, whatever item is bound; while null, those
     * clicks do nothing.
     */
    var viewAllClickListener: (() -> Unit)? = null

    /**
     * These initial values are the fallbacks that getColor returns when the style lacks an
     * attribute.
     */
    private var backgroundColor: Int = Color.WHITE
    private var titleColor: Int = context.resolveColor(StringIds.defaultTextColor)
    private var subtitleColor: Int = context.resolveColor(StringIds.defaultTextColor)
    private var primaryTextColor: Int = Color.BLACK
    private var secondaryTextColor: Int = Color.BLACK
    private var accentColor: Int = Color.BLUE
    private var buttonTextColor: Int = Color.WHITE
    private var buttonBackgroundColor: Int = context.resolveColor(StringIds.defaultButtonColor)

    /**
     * If any getColor throws, the exception is swallowed, so colors read before it keep their
     * styled values and the rest keep their defaults. The finally block recycles the array even on
     * failure, so itemStyle must not be read after construction.
     */
    init {
        try {
            backgroundColor = itemStyle.getColor(
                StyleableIds.itemBackgroundColor, backgroundColor
            )
            titleColor = itemStyle.getColor(
                StyleableIds.itemTitleColor, titleColor
            )
            subtitleColor = itemStyle.getColor(
                StyleableIds.itemSubtitleColor, subtitleColor
            )
            primaryTextColor = itemStyle.getColor(
                StyleableIds.itemPrimaryTextColor, primaryTextColor
            )
            secondaryTextColor = itemStyle.getColor(
                StyleableIds.itemSecondaryTextColor, secondaryTextColor
            )
            accentColor = itemStyle.getColor(
                StyleableIds.itemAccentColor, accentColor
            )
            buttonTextColor = itemStyle.getColor(
                StyleableIds.viewAllTextColor, buttonTextColor
            )
            buttonBackgroundColor = itemStyle.getColor(
                StyleableIds.viewAllBackgroundColor, buttonBackgroundColor
            )
        } catch (ignored: Exception) {
        } finally {
            itemStyle.recycle()
        }
    }

    /**
     * getOrNull turns an out-of-range position into null, which falls through to PRODUCT_ORDER. A
     * ViewAll without VIEW_ALL, or an Item with any type other than RESTAURANT_ORDER, also falls
     * through to it. The returned ordinals are the values onCreateViewHolder matches.
     */
    override fun getItemViewType(position: Int): Int {
        return if ((items.getOrNull(position) as? OrderItem.ViewAll)?.orderViewType == OrderViewType.VIEW_ALL) {
            OrderViewType.VIEW_ALL.ordinal
        } else if ((items.getOrNull(position) as? OrderItem.Item)?.orderViewType == OrderViewType.RESTAURANT_ORDER) {
            OrderViewType.RESTAURANT_ORDER.ordinal
        } else {
            OrderViewType.PRODUCT_ORDER.ordinal
        }
    }

    /**
     * Both checks use full equality, so an entry whose fields change is seen as a different item
     * rather than the same item with new content.
     */
    override fun areItemsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
        return oldItem == newItem
    }


    /**
     * Each update replaces only the first Item with the same id, and updates with no match are
     * skipped. For example, items [A(id 1), B(id 2), ViewAll] with updates [B'(id 2), C(id 9)]
     * replace index 1 and ignore C. Each match submits its own new list, so N matches give N
     * submissions.
     */
    fun updateItems(updateItems: List<OrderItem.Item>) {
        for (update in updateItems) {
            val findElement = items.find { (it as? OrderItem.Item)?.id == update.id }
            // When find yields null, indexOf(null) is -1 for a list with no null entries, so the
            // update is skipped.
            val findElementIndex = items.indexOf(findElement)
            if (findElementIndex == -1) continue
            // toMutableList builds a new list, so the submitted list is a different instance from
            // the current one.
            val itemsCopy = items.toMutableList()
            itemsCopy[findElementIndex] = update

            submitList(itemsCopy)
        }
    }

    /**
     * viewType is an ordinal from getItemViewType, and any value other than the two matched here
     * inflates a product card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<OrderItem> {
        return when (viewType) {
            OrderViewType.VIEW_ALL.ordinal -> {
                val itemBinding = SingleButtonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewAllViewHolder(itemBinding)
            }

            OrderViewType.RESTAURANT_ORDER.ordinal -> {
                val itemBinding = CardDetailBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RestaurantViewHolder(itemBinding)
            }

            else -> {
                // Инфлейт макета для продукта
                val itemBinding = ProductOrderCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ProductViewHolder(itemBinding)
            }
        }
    }


    /**
     * The whole card is clickable, so the id reported is the root view's id.
     */
    inner class ProductViewHolder(private val binding: ProductOrderCardBinding) :
        ItemViewHolder<OrderItem>(binding.root) {
        init {
            itemView.setOnClickListener { view -> item?.let { onItemClick?.invoke(view.id, it) } }
        }

        /**
         * The card is hidden when the name is null or empty. The name is shown in subtitleText
         * with titleColor, and the status in titleText with subtitleColor.
         */
        override fun bind(item: OrderItem?) {
            super.bind(item)
            if (item is OrderItem.Item) {
                binding.cardContainer.setVisibleOrGone(!item.name.isNullOrEmpty())
                binding.subtitleText.text = item.name
                binding.titleText.text = item.status
                binding.imageViewProduct.loadImage(item.orderImage) {
                    placeholder(DrawableIds.imagePlaceholder)
                    error(DrawableIds.imagePlaceholder)
                }

                // Применение стилей
                binding.contentLayout.setBackgroundColor(backgroundColor)
                binding.subtitleText.setTextColor(titleColor)
                binding.titleText.setTextColor(subtitleColor)
            }
        }
    }

    /**
     * Only actionText takes clicks, so the id passed on is actionText's id, not the card's.
     */
    inner class RestaurantViewHolder(private val binding: CardDetailBinding) :
        ItemViewHolder<OrderItem>(binding.root) {
        init {
            binding.actionText.setOnClickListener { view -> item?.let { onItemClick?.invoke(view.id, it) } }
        }

        /**
         * The card is shown only when both the name and the restaurant name are non-empty.
         */
        override fun bind(item: OrderItem?) {
            super.bind(item)
            if (item is OrderItem.Item) {
                binding.materialCard.setVisibleOrGone(
                    !item.name.isNullOrEmpty() && !item.restaurantName.isNullOrEmpty()
                )
                binding.caption.text = item.restaurantName
                binding.subtitle.text = item.name
                binding.title.text = item.status
                binding.image.loadImage(item.orderImage) {
                    placeholder(DrawableIds.imagePlaceholder)
                    error(DrawableIds.imagePlaceholder)
                }

                // Применение стилей
                binding.contentLayout.setBackgroundColor(backgroundColor)
                binding.subtitle.setTextColor(titleColor)
                binding.title.setTextColor(subtitleColor)
            }
        }
    }


    inner class ViewAllViewHolder(private val binding: SingleButtonBinding) :
        ItemViewHolder<OrderItem>(binding.root) {
        init {
            binding.button.setOnClickListener { viewAllClickListener?.invoke() }
        }

        /**
         * Text and colors are set only for ViewAll items; the click listener was already attached
         * in init.
         */
        override fun bind(item: OrderItem?) {
            super.bind(item)
            if (item is OrderItem.ViewAll) {
                binding.button.text = item.text

                // Применение стилей
                binding.button.setTextColor(buttonTextColor)
                binding.button.setBackgroundColor(buttonBackgroundColor)
            }
        }
    }
}
