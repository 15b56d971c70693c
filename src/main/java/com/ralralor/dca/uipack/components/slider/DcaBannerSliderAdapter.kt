/*
 * Feeds a banner slider's pager from a diffed list of entities and picks one of two row layouts
 * per item. The constructor reads item styling from the given TypedArray once and recycles it.
 * Rows of the all-menu type show their content text on the stored background color. Every other
 * row shows label and content captions above an image with placeholders and rounded corners.
 */
package com.ralralor.dca.uipack.components.slider

import ui.adapter.DiffListAdapter
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ImageCaptionBinding
import app.ui.binding.ImageTextItemBinding
import app.ui.ext.withPlaceholders as applyPlaceholders
import app.ui.ext.withRoundedCorners as roundCorners
import app.checkout5.ItemViewHolder
import app.res.StyleableIds
import banner.BannerType

/**
 * Takes ownership of itemStyle: init recycles it, so the caller must not read from it after
 * constructing the adapter.
 */
internal open class DcaBannerSliderAdapter(
    private val itemStyle: TypedArray,
) : DiffListAdapter<DcaBannerSlider.ItemEntity, ItemViewHolder<DcaBannerSlider.ItemEntity>>() {

    private var backgroundColor = Color.BLACK
    private var useAltBackground = false

    init {
        try {
            // Falls back to black when the attribute is absent; any exception while reading is
            // swallowed and leaves the defaults in place.
            backgroundColor = itemStyle.getColor(StyleableIds.DcaBannerSliderItem_backgroundColor, Color.BLACK)
            useAltBackground = itemStyle.getBoolean(StyleableIds.DcaBannerSliderItem_useAltBackground, useAltBackground)
        } catch (_: Exception) {
        } finally {
            // Runs whether or not reading failed, so the TypedArray is released exactly once,
            // here.
            itemStyle.recycle()
        }
    }

    /**
     * Only ALL_MENU items get their own view type; any other BannerType at a position yields
     * VIEW_TYPE_DEFAULT.viewType.
     */
    override fun getItemViewType(position: Int): Int {
        when (items[position].type) {
            BannerType.VIEW_TYPE_ALL_MENU -> return BannerType.VIEW_TYPE_ALL_MENU.viewType
            else -> { }
        }

        return BannerType.VIEW_TYPE_DEFAULT.viewType
    }

    /**
     * Identity compares only entityId, while contents compare whole entities with ==.
     */
    override fun areItemsTheSame(oldItem: DcaBannerSlider.ItemEntity, newItem: DcaBannerSlider.ItemEntity): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DcaBannerSlider.ItemEntity, newItem: DcaBannerSlider.ItemEntity): Boolean = oldItem == newItem

    /**
     * Must agree with getItemViewType: only the ALL_MENU value inflates the text layout, and any
     * other viewType gets the caption layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<DcaBannerSlider.ItemEntity> = when (viewType) {
        BannerType.VIEW_TYPE_ALL_MENU.viewType -> AllMenuViewHolder(ImageTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> DefaultViewHolder(ImageCaptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class DefaultViewHolder(private val binding: ImageCaptionBinding) : ItemViewHolder<DcaBannerSlider.ItemEntity>(binding.root) {
        override fun bind(item: DcaBannerSlider.ItemEntity?) {
            super.bind(item)
            with(binding) {
                // A null item clears both texts; label goes to subtitle and content to title.
                subtitle.text = item?.label
                title.text = item?.content
                // The load is configured with placeholders and a corner rounding of 50, in
                // whatever unit roundCorners uses.
                image.loadImage(item?.image) {
                    applyPlaceholders()
                    roundCorners(50)
                }
            }
        }
    }

    /**
     * Declared inner so it can read the adapter's backgroundColor.
     */
    inner class AllMenuViewHolder(private val binding: ImageTextItemBinding) : ItemViewHolder<DcaBannerSlider.ItemEntity>(binding.root) {
        override fun bind(item: DcaBannerSlider.ItemEntity?) {
            super.bind(item)
            with(binding) {
                text.text = item?.content
                // The color comes from the style read once in init, so every all-menu row gets the
                // same background.
                layout.setBackgroundColor(backgroundColor)
            }
        }
    }
}
