package com.ralralor.dca.uipack.components.list.vertical.product

import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.ecommerce.Product as Product2
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList.TagItem
import com.ralralor.dca.uipack.components.list.vertical.product.DcaSelectableProductList.ItemEntity
import app.ui.binding.ProductCardBinding5 as ProductBinding
import app.ui.ext.ContextUtils
import app.ui.ext.PriceFormatter
import app.ui.ext.joinValues
import app.ui.ext.resize
import app.ui.ext.setFullOpacity
import app.ui.ext.setGone
import app.ui.ext.setCornerRadius
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.ui.ext.toIntOrZero
import app.res.DrawableIds
import app.res.StringIds
import app.res.StyleableIds
import app.res.TextIds
import ui.selectionlist.DefaultSelectionListAdapter
import app.checkout5.ItemViewHolder

/**
 * Adapter for selectable product rows; the init block reads the text colours from the passed
 * TypedArray and then recycles it, so the caller must not use that TypedArray again after
 * constructing the adapter.
 */
open class ProductListAdapter(private val style: TypedArray) :
    DefaultSelectionListAdapter<Product2, ItemEntity, ProductListAdapter.ProductViewHolder>() {

    /**
     * These colours start as black and keep that value for any attribute the style does not define
     * or cannot read.
     */
    private var titleColor = Color.BLACK
    private var descriptionColor = Color.BLACK
    private var priceColor = Color.BLACK
    private var oldPriceColor = Color.BLACK
    /**
     * Public and never read from the style, so the subtitle colour stays black unless a caller
     * assigns it before rows are bound.
     */
    var noteColor = Color.BLACK

    /**
     * Called with the holder's current item, possibly null, when the badge view is clicked.
     */
    var itemClickListener: ((ItemEntity?) -> Unit)? = null
    /**
     * Receives the clicked tag from the tag list, or the item's mtoTag when the info item is
     * clicked.
     */
    var tagClickListener: ((TagItem?) -> Unit)? = null

    init {
        try {
            with(style) {
                titleColor = getColor(StyleableIds.titleColor, Color.BLACK)
                descriptionColor = getColor(StyleableIds.descriptionColor, descriptionColor)
                priceColor = getColor(StyleableIds.priceColor, priceColor)
                oldPriceColor = getColor(StyleableIds.oldPriceColor, oldPriceColor)
            }
        } catch (e: Exception) {
            // Colors that cannot be read keep their defaults
        } finally {
            // Runs in finally so the TypedArray is recycled even when a colour read throws.
            style.recycle()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(
            ProductBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )
        )


    override fun areItemsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Contents count as equal when id, title, price and quantity match; the quantity buttons
     * redraw their own row through notifyItemChanged.
     */
    override fun areContentsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        // Only these four fields are compared, so a change in description, oldPrice, isFavorite or
        // tags alone counts as unchanged content.
        return oldItem.id == newItem.id && oldItem.title == newItem.title &&
            oldItem.price == newItem.price && oldItem.quantity == newItem.quantity
    }

    inner class ProductViewHolder(private val binding: ProductBinding) :
        ItemViewHolder<ItemEntity>(binding.root) {

        /**
         * One params object per holder, reused on every bind; it is reset to zero margins and
         * reassigned to contentLayout each time.
         */
        private val marginParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        private val itemConverter: SelectableProductMapper = SelectableProductMapper()

        init {
            // Each click handler passes the clicked view's id and the current item; it returns
            // early and does nothing if the holder has no item.
            binding.contentLayout.setOnClickListener {
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }

            // The add button does not change the quantity itself; after the callback it removes
            // the converted item from dataSource. That is the reverse of the addItem call made on
            // each bind.
            binding.buttonAdd.setOnClickListener {
                binding.textViewQuantity.text = item?.quantity.toString()
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)

                dataSource?.removeItem(itemConverter.apply(item))
            }

            binding.badgeView.setOnClickListener {
                itemClickListener?.invoke(item)
            }

            binding.cardViewFavouriteIconWrapper.setOnClickListener {
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }

            // The icon check runs before the increment. For example, quantity 2 becomes 3 and the
            // decrease icon is set. Quantity 1 becomes 2 and the icon is left alone here; the
            // rebind triggered by notifyItemChanged then sets it in bind.
            binding.imageViewIncrease.setOnClickListener {
                item?.let {
                    if (it.quantity != null && it.quantity!! > 1)
                        binding.imageViewDecrease.setImageResource(DrawableIds.iconDecrease)
                }
                // A null quantity stays null, so the text reads "null" and updateQuantityViews
                // treats it as zero.
                item?.quantity = item?.quantity?.plus(1)
                binding.textViewQuantity.text = item?.quantity.toString()
                updateQuantityViews(binding.buttonAdd, binding.indicator, item?.quantity ?: 0)
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)

                // The position comes from an equality lookup in items (see getItemPosition), which
                // triggers a rebind of this row.
                notifyItemChanged(getItemPosition(item))
            }

            binding.imageViewDecrease.setOnClickListener {
                // The quantity never goes below zero. For example, 1 becomes 0: the icon check
                // below fails, the add button reappears, the indicator hides and isSelected
                // becomes false. Going from 2 to 1 switches the icon to remove.
                if (item?.quantity != 0)
                    item?.quantity = item?.quantity?.minus(1)
                item?.let {
                    if (it.quantity == 1) binding.imageViewDecrease.setImageResource(DrawableIds.iconRemove)
                }
                binding.textViewQuantity.text = item?.quantity.toString()
                updateQuantityViews(binding.buttonAdd, binding.indicator, item?.quantity ?: 0)

                item?.let {
                    // The item counts as selected while its quantity stays above zero.
                    it.isSelected = (item?.quantity ?: 0) > 0
                }
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)

                notifyItemChanged(getItemPosition(item))
            }
        }

        override fun bind(item: ItemEntity?) {
            super.bind(item)

            with(binding) {
                badgeView.apply {
                    // The badge is always hidden
                    setVisibleOrGone(false)
                    text = null
                    dcaBackgroundColor = ContextUtils.getDcaColor(itemView.context)
                }
                buttonAdd.apply {
                    // This visibility is overridden by updateQuantityViews a few lines later,
                    // which shows the add button only when the quantity is zero.
                    setVisibleOrGone(item?.isAddButtonVisible == true)
                    dcaIconTint =
                        ContextUtils.getColorById(
                            itemView.context,
                            StringIds.addButtonIconTint
                        )

                }
                // A null item or null isEnabled leaves the add and quantity buttons enabled.
                val isEnabledValue = item?.isEnabled ?: true
                buttonAdd.isEnabled = isEnabledValue
                imageViewDecrease.isEnabled = isEnabledValue
                imageViewIncrease.isEnabled = isEnabledValue

                updateQuantityViews(binding.buttonAdd, binding.indicator, item?.quantity ?: 0)

                textViewQuantity.text = item?.quantity.toString()
                with(imageViewIncrease) {
                    setTintColor(ContextUtils.getDcaColor(itemView.context))
                }

                textViewTitle.text = item?.title

                // The subtitle appears only for a non-empty brand name, and its text is the brand
                // label joined with that name.
                val isVisible = !item?.brandName.isNullOrEmpty()
                textViewSubtitle.setVisibleOrGone(isVisible)
                if (isVisible) {
                    textViewSubtitle.text = textViewSubtitle.context.getString(TextIds.brandLabel)
                        .joinValues(item?.brandName)
                }

                textViewDescription.text = item?.description

                textViewPrice.text = PriceFormatter.format(item?.price, item?.currency)
                buttonAdd.text = itemView.context.getString(TextIds.addButtonText)
                buttonAdd.dcaStartIcon =
                    ContextUtils.getIconDrawable(itemView.context, item?.buttonIcon)

                // Holders are recycled, so these lines reset opacity and visibility that an
                // earlier bind may have changed.
                textViewTitle.setFullOpacity()
                textViewDescription.setFullOpacity()
                imageViewThumbnail.setFullOpacity()
                addLayout.setVisible()

                // The old price is shown only when it exists and differs from the price. For
                // example, price 10 with oldPrice 10 hides it.
                textViewOldPrice.setVisibleOrGone(item?.oldPrice != null && item.price != item.oldPrice)
                textViewPrice.setVisible()
                priceLayout.setGone()

                textViewTitle.setTextColor(titleColor)
                textViewSubtitle.setTextColor(noteColor)
                textViewDescription.setTextColor(descriptionColor)
                textViewPrice.setTextColor(priceColor)
                textViewOldPrice.setTextColor(oldPriceColor)

                marginParams.setMargins(0, 0, 0, 0)
                contentLayout.layoutParams = marginParams

                // When oldPrice is null the previous text is left in place, but the view was
                // hidden above.
                if (item?.oldPrice != null) {
                    textViewOldPrice.text = PriceFormatter.format(item.oldPrice, item.currency)
                    textViewOldPrice.setStrikeThrough()
                }

                if (item?.isFavorite == true) {
                    imageViewFavourite.setImageResource(DrawableIds.iconFavouriteSelected)
                } else {
                    imageViewFavourite.setImageResource(DrawableIds.iconFavourite)
                }

                with(imageViewFavourite) {
                    setTintColor(ContextUtils.getDcaColor(itemView.context))
                }

                imageViewThumbnail.loadImage(item?.productImage) {
                    resize()
                    setCornerRadius(this, 50)
                }

                // A quantity of 1 shows the remove icon, and every other quantity, including null,
                // shows the decrease icon.
                if (item?.quantity == 1)
                    binding.imageViewDecrease.setImageResource(DrawableIds.iconRemove)
                else binding.imageViewDecrease.setImageResource(DrawableIds.iconDecrease)

                if (this@ProductListAdapter.dataSource != null) {
                    // Every bind adds the converted item to dataSource, so a row that is bound
                    // more than once adds it each time.
                    this@ProductListAdapter.dataSource?.addItem(itemConverter.apply(this@ProductViewHolder.item))
                }

                // Bind Tags
                val tagList = this.tagList
                // A null limit becomes 0, and 0 means all tags are bound.
                val tagsLimit = this@ProductViewHolder.item?.maxTagLimit.toIntOrZero()
                this@ProductViewHolder.item?.tagList?.let { tags ->

                    if (tagsLimit != 0 && tags.size.toIntOrZero() > tagsLimit) {
                        // This binds one tag more than the limit. For example, a limit of 3 with 5
                        // tags binds the first 4.
                        tagList.bind(tags.take(tagsLimit + 1))
                    } else {
                        tagList.bind(tags)
                    }

                }

                // The handler is replaced on every bind and starts from the item's full tag list
                // each time. The limit badge removes itself and shows all remaining tags, while
                // the collapse badge removes itself and shows the first limit + 1 again. Every
                // click, matched or not, is then forwarded to tagClickListener.
                tagList.onTagItemClickListener = { _, tag ->
                    val tags = this@ProductViewHolder.item?.tagList?.toMutableList()

                    when (tag?.id) {
                        "tags_limit_badge_id" -> {
                            tags?.remove(tag)
                            tagList.bind(tags)
                        }

                        "collapse_badge_id" -> {
                            tags?.remove(tag)
                            tagList.bind(tags?.take(tagsLimit + 1))
                        }
                    }

                    this@ProductListAdapter.tagClickListener?.invoke(tag as? TagItem)
                }

                tagList.setOnInfoItemClickListener {
                    this@ProductListAdapter.tagClickListener?.invoke(item?.mtoTag)
                }
            }
        }
    }

    /**
     * A positive quantity shows the indicator and hides the add button, and zero does the reverse.
     * A negative value would hide both, but the decrease handler stops at zero.
     */
    private fun updateQuantityViews(addButton: View, quantityLayout: View, quantity: Int) {
        quantityLayout.setVisibleOrGone(quantity > 0)
        addButton.setVisibleOrGone(quantity == 0)
    }

    private fun getItemPosition(product: ItemEntity?): Int {
        // Returns -1 when the item is not in items, since indexOf compares by equality.
        return items.indexOf(product)
    }

    companion object
}
