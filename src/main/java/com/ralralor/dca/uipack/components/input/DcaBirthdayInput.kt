/*
 * Date-of-birth field that sets a date/time input type, adds a DateOfBirthValidator and installs a
 * DateFormatter as its mask through setupMask from DcaMaskable.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import app.ui.inputmask.DateFormatter
import app.ui.inputmask.InputFormatter
import input.validation.DateOfBirthValidator

class DcaBirthdayInput : DcaDefaultInput, DcaMaskable<CharSequence> {
    companion object {}

    override var mask: InputFormatter<CharSequence>? = null
    /**
     * Registered in onAttachedToWindow and removed in onDetachedFromWindow, so it listens only
     * while the view sits in a window.
     */
    private val textWatcher = NoOpTextWatcher()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDcaInputType(InputType.TYPE_CLASS_DATETIME)
        addValidators(DateOfBirthValidator())
        setupMask(DateFormatter())
    }

    override fun applyMask(mask: InputFormatter<CharSequence>, sequence: CharSequence?) {
        // The inherited step runs first, then the formatter is applied to this input with the same
        // sequence.
        super.applyMask(mask, sequence)
        mask.apply(this, sequence)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        textInputEditText.addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        textInputEditText.removeTextChangedListener(textWatcher)
    }
}
