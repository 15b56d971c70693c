/*
 * Adapter for the video-image slider's pager. Each page shows the item's image on the left and,
 * only when the item has a video, a play icon on the right whose clicks go to onItemClick. The
 * scale type is read once from the slider's attrs at construction and copied onto each left image
 * when a page is bound.
 */
package com.ralralor.dca.uipack.components.slider

import ui.adapter.DiffListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralralor.dca.uipack.components.image.DcaImageView
import app.ui.binding.ImagePairBinding
import app.ui.ext.withPlaceholders as applyPlaceholders
import app.ui.ext.setVisibleOrGone as visibleOrGone
import coil.size.Scale
import coil.size.Size
import app.checkout5.ItemViewHolder
import app.res.AttrIds
import app.res.DrawableIds
import app.res.StyleableIds

internal open class DcaVideoImageSliderAdapter(
    private val context: Context,
    private val attrs: AttributeSet?
) : DiffListAdapter<DcaVideoImageSlider.ItemEntity, DcaVideoImageSliderAdapter.VideoItemViewHolder>() {

    /**
     * Holds a DcaImageView.ScaleMode ordinal, FIT_XY by default; the slider's dcaScaleType reads
     * and writes it.
     */
    var scaleType: Int = DcaImageView.ScaleMode.FIT_XY.ordinal

    init {
        extractStyleAttributes()
    }

    private fun extractStyleAttributes() {
        // Uses the adapter's own default style attribute, separate from the slider's, with no
        // default style resource.
        val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaVideoImageSliderAdapter, AttrIds.dcaVideoImageSliderAdapterStyle, 0)
        try {
            // Keeps FIT_XY when the attribute is absent or reading throws.
            scaleType = a.getInt(StyleableIds.DcaVideoImageSliderAdapter_dcaScaleType, scaleType)
        } catch (_: Exception) {
        } finally {
            a.recycle()
        }
    }

    /**
     * Identity uses only image, so two items with the same image count as one; contents compare
     * the whole item, so items differing in video or action are rebound.
     */
    override fun areItemsTheSame(oldItem: DcaVideoImageSlider.ItemEntity, newItem: DcaVideoImageSlider.ItemEntity): Boolean = oldItem.image == newItem.image

    override fun areContentsTheSame(oldItem: DcaVideoImageSlider.ItemEntity, newItem: DcaVideoImageSlider.ItemEntity): Boolean = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemViewHolder =
        VideoItemViewHolder(ImagePairBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class VideoItemViewHolder(private val binding: ImagePairBinding) :
        ItemViewHolder<DcaVideoImageSlider.ItemEntity>(binding.root) {

        // The slider's pager takes only pages that fill it
        init {
            // Set on every new holder, before any bind.
            binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        override fun bind(item: DcaVideoImageSlider.ItemEntity?) {
            super.bind(item)
            // A null or empty video hides the play icon, and any non-empty video shows it.
            binding.rightImage.visibleOrGone(!item?.video.isNullOrEmpty())
            binding.leftImage.loadImage(item?.image) {
                scale(Scale.FIT)
                applyPlaceholders()
            }
            // Applied on each bind, so holders pick up a scaleType changed since they were
            // created.
            binding.leftImage.dcaScaleType = scaleType
            binding.rightImage.loadImage(DrawableIds.icPlayVideo) {
                // The icon keeps its original drawable size instead of being resized to the view.
                size(Size.ORIGINAL)
            }
            binding.rightImage.setOnClickListener {
                // Reads the holder's item property at click time rather than the bind argument,
                // and passes itemView.id as the first argument.
                this.item?.let { onItemClick?.invoke(itemView.id, it) }
            }
        }
    }
}
