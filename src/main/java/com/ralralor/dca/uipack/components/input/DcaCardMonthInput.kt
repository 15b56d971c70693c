/*
 * Card-month field that uses a numeric input type, is marked sensitive, validates with a
 * MonthValidator and is masked by a SingleDigitFormatter.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import app.ui.inputmask.InputFormatter
import app.ui.inputmask.SingleDigitFormatter
import input.validation.MonthValidator

open class DcaCardMonthInput : DcaDefaultInput, DcaMaskable<CharSequence> {
    override var mask: InputFormatter<CharSequence>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDcaInputType(InputType.TYPE_CLASS_NUMBER)
        setDcaSensitiveField(true)
        addValidators(MonthValidator())
        setupMask(SingleDigitFormatter())
    }

    /**
     * Final, so subclasses keep inherited handling before the formatter runs.
     */
    final override fun applyMask(mask: InputFormatter<CharSequence>, sequence: CharSequence?) {
        super.applyMask(mask, sequence)
        mask.apply(this, sequence)
    }

    /**
     * Parses the whole current text on each read: "07" gives 7, and empty or non-numeric text
     * gives null.
     */
    val month: Int?
        get() = getInputValue().toString().toIntOrNull()
}
