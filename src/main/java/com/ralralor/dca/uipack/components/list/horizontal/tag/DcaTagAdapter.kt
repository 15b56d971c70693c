/*
 * Renders each tag item as a card tile in a diffing list adapter, with default styling read once
 * from a TypedArray. The constructor reads the card color, text color, text size and bold flag,
 * then recycles the array. Each bind applies those defaults first and then lets the tag's own
 * colors, images and card flags override them in a fixed order. Click listeners are attached once
 * per holder and send the view id and the bound item to onItemClick, or call infoClickAction for
 * the info image. Diffing matches items by id and compares their contents by equality.
 */
package com.ralralor.dca.uipack.components.list.horizontal.tag

import ui.adapter.DiffListAdapter
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TileBinding
import app.ui.ext.defaultColor
import app.ui.ext.joinValues
import app.ui.ext.parseColorOrDefault
import app.ui.ext.ContextUtils
import app.ui.ext.setBackgroundAlpha
import app.ui.ext.setMargins
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.checkout5.ItemViewHolder
import app.res.ColorIds
import app.res.StringIds
import app.res.StyleableIds
import app.res.TextIds

class DcaTagAdapter(private val styleArray: TypedArray, val context: Context) : DiffListAdapter<DcaTagList.BaseTag, DcaTagAdapter.TagViewHolder>() {

    /**
     * Color int 0 is fully transparent, so cards have no fill unless the style or the tag supplies
     * a color.
     */
    private var cardColor: Int = 0
    private var textColor: Int = Color.BLACK
    /**
     * This is a pixel value from getDimension, which is why bind applies it with COMPLEX_UNIT_PX.
     */
    var textSize: Float = context.resources.getDimension(ColorIds.defaultTagTextSize)
    private var boldText: Boolean = false
    var infoClickAction: (() -> Unit)? = null

    init {
        try {
            cardColor = styleArray.getColor(StyleableIds.tagBackgroundColor, cardColor)
            textColor = styleArray.getColor(StyleableIds.tagTextColor, textColor)
            textSize = styleArray.getDimension(StyleableIds.tagTextSize, textSize)
            boldText = styleArray.getBoolean(StyleableIds.tagBoldText, boldText)
        } catch (e: Exception) {
            // Unreadable style attributes leave the defaults in place
        } finally {
            // The array is recycled in finally even if a read fails, so styleArray must not be
            // used after construction.
            styleArray.recycle()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = TileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TagViewHolder(binding)
    }

    inner class TagViewHolder(private val binding: TileBinding) : ItemViewHolder<DcaTagList.BaseTag>(binding.root) {

        /**
         * This is captured before any bind, so a reused holder that was rounded can be restored
         * for a non-rounded tag.
         */
        private val defaultRadius = binding.card.radius

        init {
            binding.root.setOnClickListener {
                // When no item is bound, the label return skips the callback.
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }
            binding.imageA.setOnClickListener {
                // The item is removed before the callback fires, and the callback still receives
                // the removed item.
                removeItem(item)
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }
            binding.imageE.setOnClickListener {
                infoClickAction?.invoke()
            }
            binding.imageC.setOnClickListener {
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }
            binding.imageD.setOnClickListener {
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }
        }

        override fun bind(tag: DcaTagList.BaseTag?) {
            super.bind(tag)
            val title = tag?.title
            // For an MTO title "X", the text becomes "X" followed by the suffix string, while
            // other titles pass through unchanged.
            var tagText = when (title) {
                DcaTagList.TitleKind.CUSTOMIZABLE.label() -> {
                    itemView.context.getString(TextIds.customizableTitle)
                }
                DcaTagList.TitleKind.MTO.label() -> {
                    "${tag?.title}${itemView.context.getString(TextIds.mtoSuffix)}"
                }
                else -> {
                    tag?.title
                }
            }

            binding.textA.setText(tagText)
            // Visibility follows the raw title rather than tagText, so a substituted customizable
            // title is still shown.
            binding.textA.setVisibleOrGone(!title.isNullOrEmpty())

            val leftImage = binding.imageA
            leftImage.setVisibleOrGone(tag?.leftImage() != null)
            leftImage.loadImage(tag?.leftImage())
            val rightImage = binding.imageB
            rightImage.setVisibleOrGone(tag?.rightImage() != null)
            rightImage.loadImage(tag?.rightImage())

            // An image URL forces the right image to be visible with zero margins, even when
            // rightImage() was null.
            tag?.imageUrl()?.let {
                rightImage.setMargins(0, 0, 0, 0)
                rightImage.setVisible()
                rightImage.loadImage(it)
            }

            binding.imageC.setVisibleOrGone(tag?.cornerImage() != null)
            binding.imageC.loadImage(tag?.cornerImage())

            if (tag?.showInfo() == true)
                binding.imageC.setTintColor(
                    ContextUtils.resolveColor(binding.imageC.context, StringIds.infoTintColor)
                )

            tag?.titleSuffix()?.let {
                // A suffix replaces the text set above, so it drops the customizable or MTO
                // substitution.
                binding.textA.setText(tag.title.joinValues(it, true))
            }

            // The text color is applied in layers: the style default, then the tag's hex color,
            // then highlight, and later roundedCard, with each later one winning.
            binding.textA.setTextColor(textColor)
            tag?.textColorHex()?.let { binding.textA.dcaTextColor = it.parseColorOrDefault() }
            if (tag?.highlightText() == true) {
                binding.textA.dcaTextColor = context.defaultColor()
            }

            // The card color is reset on every bind because holders are reused for other tags.
            binding.card.setCardBackgroundColor(cardColor)
            val cardColorHex = tag?.cardColorHex()
            if (!cardColorHex.isNullOrEmpty()) {
                binding.card.setCardBackgroundColor(tag?.cardColorHex().parseColorOrDefault())
            }
            tag?.cardColorInt()?.toInt()?.let {
                binding.card.setBackgroundColor(it)
                binding.card.setBackgroundAlpha(50)
            }

            binding.imageD.setVisibleOrGone(tag?.middleIcon() != null)
            binding.imageD.loadImage(tag?.middleIcon())
            binding.imageE.setVisibleOrGone(tag?.showInfo() == true)

            // A flat card overrides any card color set earlier in bind.
            if (tag?.flatCard() == true) {
                binding.card.setCardBackgroundColor(binding.card.context.defaultColor())
                binding.card.setCardElevation(0f)
                binding.card.setBackgroundAlpha(50)
            }

            if (tag?.roundedCard() == true) {
                binding.textA.dcaTextColor = context.defaultColor()
                // This converts 12 dp to pixels, so a density of 2.0 gives 24 px.
                val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12F,
                    context.resources.displayMetrics
                )
                binding.card.radius = px
            } else {
                binding.card.radius = defaultRadius
            }

            binding.textA.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            if (boldText) {
                binding.textA.setTypeface(null, Typeface.BOLD)
            }
        }

    }

    override fun areItemsSame(oldItem: DcaTagList.BaseTag, newItem: DcaTagList.BaseTag): Boolean {
        // Rows are treated as the same row only when their ids match.
        return oldItem.id == newItem.id
    }

    override fun areContentsSame(oldItem: DcaTagList.BaseTag, newItem: DcaTagList.BaseTag): Boolean {
        // Equality decides whether a matched row needs to be rebound.
        return oldItem == newItem
    }

    companion object

}
