/*
 * Binds a list of rows, each with a title, a background drawable tinted in the item's colour and
 * an optional icon. Theme colours resolved in the constructor, which styled attributes may
 * override, supply the fallback for the title colour.
 */
package com.ralralor.dca.uipack.components.list.vertical.pdp

import ui.adapter.DiffListAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import app.ui.binding.MediaItemBinding
import app.ui.ext.ContextUtils
import app.ui.ext.parseColorOrDefault
import app.res.AttrIds
import app.res.StringIds
import app.res.StyleableIds
import app.checkout5.ItemViewHolder

open class UnMeasurableListAdapter(context: Context, attrs: AttributeSet?) :
    DiffListAdapter<DcaUnMeasurableList.ItemEntity, UnMeasurableListAdapter.UnMeasurableViewHolder>() {


    @ColorInt
    private var primaryColor: Int = ContextUtils.resolveColor(context, StringIds.stringLowerK)

    @ColorInt
    private var secondaryColor: Int = ContextUtils.defaultTextColor(context)

    /**
     * Same lookup as the nested text-pair list: attrs first, then the default style attribute
     * attrLowerB, then the colours resolved above. recycle releases the TypedArray once both reads
     * are done.
     */
    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.listStyleable,
            AttrIds.attrLowerB,
            0
        )
        primaryColor = attributes.getColor(StyleableIds.firstColorAttr, primaryColor)
        secondaryColor = attributes.getColor(StyleableIds.secondColorAttr, secondaryColor)
        attributes.recycle()
    }

    override fun areContentsTheSame(
        oldItem: DcaUnMeasurableList.ItemEntity,
        newItem: DcaUnMeasurableList.ItemEntity
    ): Boolean = newItem == oldItem

    /**
     * Full equality in both checks means any changed field is diffed as a removal and an
     * insertion, not an in-place update.
     */
    override fun areItemsTheSame(
        oldItem: DcaUnMeasurableList.ItemEntity,
        newItem: DcaUnMeasurableList.ItemEntity
    ): Boolean = newItem == oldItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnMeasurableViewHolder {
        val binding = MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UnMeasurableViewHolder(binding = binding)
    }

    inner class UnMeasurableViewHolder(private val binding: MediaItemBinding) :
        ItemViewHolder<DcaUnMeasurableList.ItemEntity>(binding.root) {

        @SuppressLint("ResourceAsColor")
        override fun bind(item: DcaUnMeasurableList.ItemEntity?) {
            super.bind(item)

            item?.let {
                with(binding) {
                    titleText.text = item.name

                    val backgroundColor = item.backgroundColor.parseColorOrDefault()
                    // SRC_IN keeps the background drawable's own shape and alpha and replaces its
                    // colour with the item's, so each row's shape shows its own colour.
                    primaryImage.background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)

                    item.icon?.let {
                        secondaryImage.loadImage(it)
                    }
                    // Unlike the other colours, parseColorOrDefault gets primaryColor as its
                    // fallback here, so the title follows the attribute or theme colour taken in
                    // the constructor.
                    titleText.dcaTextColor = item.nameTextColor.parseColorOrDefault(primaryColor)
                }

            }
        }
    }
}
