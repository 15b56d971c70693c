/*
 * Binds a collapsible nested list of rows, each showing a name and a value joined with its unit,
 * each in its own parsed colour. The constructor first resolves two theme colours, then lets the
 * view's styled attributes override them.
 */
package com.ralralor.dca.uipack.components.list.vertical.pdp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import app.ui.binding.TextPairBinding3
import app.ui.ext.ContextUtils
import app.ui.ext.joinValues
import app.ui.ext.parseColorOrDefault
import app.res.AttrIds
import app.res.StringIds
import app.res.StyleableIds
import ui.selectionlist.CollapsibleListAdapter
import app.checkout5.ItemViewHolder

open class TextPairAdapter(context: Context, attrs: AttributeSet?) :
    CollapsibleListAdapter<DcaMeasurableList.MeasurableInformation, TextPairAdapter.TextPairViewHolder>() {

    @ColorInt
    private var titleColor = ContextUtils.resolveColor(context, StringIds.stringLowerL)

    @ColorInt
    private var subtitleColor = ContextUtils.defaultTextColor(context)

    /**
     * Values from attrs win over the default style attribute attrLowerB, and each getColor falls
     * back to the colour resolved above when neither sets it. recycle must come after both reads,
     * and the TypedArray must not be touched afterwards.
     */
    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs, StyleableIds.listStyleable,
            AttrIds.attrLowerB, 0
        )
        titleColor = attributes.getColor(StyleableIds.firstColorAttr, titleColor)
        subtitleColor = attributes.getColor(StyleableIds.secondColorAttr, subtitleColor)
        attributes.recycle()
    }


    override fun areContentsTheSame(
        oldItem: DcaMeasurableList.MeasurableInformation,
        newItem: DcaMeasurableList.MeasurableInformation
    ): Boolean = oldItem.value == newItem.value

    /**
     * Rows match by name and count as unchanged when their value matches, so a row that keeps its
     * name and value but changes its unit or colours is treated as unchanged by a diff and is not
     * rebound.
     */
    override fun areItemsTheSame(
        oldItem: DcaMeasurableList.MeasurableInformation,
        newItem: DcaMeasurableList.MeasurableInformation
    ): Boolean = oldItem.name == newItem.name

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextPairViewHolder {
        val binding = TextPairBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextPairViewHolder(binding)
    }


    inner class TextPairViewHolder(private val binding: TextPairBinding3) :
        ItemViewHolder<DcaMeasurableList.MeasurableInformation>(binding.root) {
        override fun bind(item: DcaMeasurableList.MeasurableInformation?) {
            super.bind(item)
            item?.let {
                with(binding) {
                    firstText.text = item.name
                    firstText.dcaTextColor = item.nameTextColor.parseColorOrDefault()
                    secondText.text = item.value.joinValues(item.unitOfMeasure, isPdp = true)
                    secondText.dcaTextColor = item.valueTextColor.parseColorOrDefault()
                }
            }
        }
    }
}
