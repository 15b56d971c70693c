/*
 * Shows horizontal category items as promo cards. Style values are read once from the TypedArray
 * when the adapter is built, then reused by every bind. Items are diffed by id and subtitle. Each
 * holder renders either a menu row or a plain title and image, depending on whether the item has a
 * menu image URL. A click forwards the holder's current item to onItemClick.
 */
package com.ralralor.dca.uipack.components.list.horizontal.category

import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.res.DrawableIds
import app.res.StyleableIds
import app.ui.binding.PromoCardBinding2
import app.ui.ext.setVisibleOrGone
import com.ralralor.dca.uipack.components.image.DcaImageView
import coil.request.ImageRequest
import ui.adapter.DiffListAdapter

/**
 * The adapter recycles itemStyle in its init block, so the caller must not use that array after
 * construction.
 */
class CategoryListAdapter(private val itemStyle: TypedArray) :
    DiffListAdapter<DcaHorizontalCategoryList.CategoryItem, CategoryListAdapter.CategoryViewHolder>() {

    /**
     * These defaults remain when an attribute is missing or reading it throws.
     */
    private var backgroundColor = Color.WHITE
    private var scaleType = DcaImageView.ScaleMode.CENTER_CROP.ordinal
    private var placeholder: Drawable? = null

    init {
        // Any exception skips the remaining reads, so later fields keep their defaults. The
        // finally block still recycles the array.
        try {
            backgroundColor = itemStyle.getColor(StyleableIds.itemTintColor, backgroundColor)
            scaleType = itemStyle.getInt(StyleableIds.itemScaleType, scaleType)
            placeholder = itemStyle.getDrawable(StyleableIds.itemImage)
        } catch (_: Exception) {
        } finally {
            itemStyle.recycle()
        }
    }

    override fun areItemsTheSame(
        oldItem: DcaHorizontalCategoryList.CategoryItem,
        newItem: DcaHorizontalCategoryList.CategoryItem
    ): Boolean = oldItem.id == newItem.id

    /**
     * Only subtitle is compared, so an item whose id and subtitle both match is treated as
     * unchanged.
     */
    override fun areContentsTheSame(
        oldItem: DcaHorizontalCategoryList.CategoryItem,
        newItem: DcaHorizontalCategoryList.CategoryItem
    ): Boolean = oldItem.subtitle == newItem.subtitle

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = PromoCardBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    inner class CategoryViewHolder(
        private val binding: PromoCardBinding2
    ) : ItemViewHolder<DcaHorizontalCategoryList.CategoryItem>(binding.root) {

        init {
            // The item is read at click time, so the listener follows rebinding. A click before
            // any non-null bind does nothing.
            itemView.setOnClickListener {
                item?.let { onItemClick?.invoke(itemView.id, it) }
            }
        }

        override fun bind(item: DcaHorizontalCategoryList.CategoryItem?) {
            super.bind(item)

            // Items with a menu image show the menu row instead of the plain title
            val hasMenuImage = item?.menuImageUrl != null

            binding.textViewCategoryTitle.setVisibleOrGone(!hasMenuImage)
            binding.imageViewMenu.setVisibleOrGone(hasMenuImage)
            binding.textViewMenu.setVisibleOrGone(hasMenuImage)

            // In the menu branch, categoryImage gets the styled placeholder drawable, and the menu
            // image is tinted with backgroundColor.
            if (hasMenuImage) {
                binding.imageViewMenu.loadImage(
                    item?.menuImageUrl,
                    builder = ImagePlaceholderLoader
                )
                binding.categoryImage.loadImage(placeholder)
                binding.imageViewMenu.setTintColor(backgroundColor)
                binding.textViewMenu.text = item?.title
            } else {
                binding.categoryImage.loadImage(
                    item?.imageUrl,
                    builder = ImagePlaceholderErrorLoader
                )
                // The styled scale type is set only in this branch.
                binding.categoryImage.dcaScaleType = scaleType
            }
            // The title is set in both branches, even though it is hidden when a menu image
            // exists.
            binding.textViewCategoryTitle.text = item?.title
            binding.textViewCategoryTitle.setTextColor(backgroundColor)
        }

    }

    private object ImagePlaceholderLoader : (ImageRequest.Builder) -> Unit {
        override fun invoke(requestBuilder: ImageRequest.Builder) {
            requestBuilder.placeholder(DrawableIds.categoryPlaceholder)
        }
    }

    /**
     * Unlike ImagePlaceholderLoader, this also shows the placeholder when loading fails.
     */
    private object ImagePlaceholderErrorLoader : (ImageRequest.Builder) -> Unit {
        override fun invoke(requestBuilder: ImageRequest.Builder) {
            requestBuilder.placeholder(DrawableIds.categoryPlaceholder)
            requestBuilder.error(DrawableIds.categoryPlaceholder)
        }
    }

}
