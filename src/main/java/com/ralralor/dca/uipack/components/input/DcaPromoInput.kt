/*
 * Promo-code input on DcaBaseInput that inflates an edit-text-and-radio-button binding into itself
 * and reads and writes its value straight from that binding's input. A DcaPromoInputWatcher is
 * attached to the input only while the view is in a window. Callers can set listener properties
 * for text changes and for focus loss.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatRadioButton
import app.ui.binding.EditTextRadioBinding
import app.res.AttrIds
import app.res.StyleableIds

open class DcaPromoInput : DcaBaseInput<CharSequence> {

    val binding: EditTextRadioBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attached to this view as parent, so the layout becomes its children; this must run first
        // because the value accessors and radioButton read from binding.
        binding = EditTextRadioBinding.inflate(LayoutInflater.from(context), this, true)
        // Assigned once here although declared further down, which a val permits because the
        // constructor sets it before any attach can use it.
        textWatcher = DcaPromoInputWatcher(this)
        applyAttributes(attrs, AttrIds.promoInputStyle)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {
        val attr = context.theme.obtainStyledAttributes(
            attrs, StyleableIds.promoInputStyleable, defStyle, 0
        )
        attr.recycle()
    }

    private val textWatcher: DcaPromoInputWatcher

    /**
     * True when the text is null or has zero length.
     */
    override fun isEmpty(): Boolean =
        getInputValue().isNullOrEmpty()

    var onTextChangeListener: (CharSequence.() -> Unit)? = null
    var onFocusOutListener: (() -> Unit)? = null

    val radioButton: AppCompatRadioButton
        get() = binding.radioButton

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.input.addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.input.removeTextChangedListener(textWatcher)
    }

    override fun getInputValue(): CharSequence? {
        return binding.input.text
    }

    /**
     * Writes into the bound input, so the attached watcher sees the change as it would see typing.
     */
    override fun setInputValue(value: CharSequence?) {
        binding.input.setText(value)
    }

}
