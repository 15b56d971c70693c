/*
 * Card security-code field that uses a numeric input type, is marked sensitive, is checked by a
 * TypeDigitValidator and is masked by a YearFormatter.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import app.ui.inputmask.InputFormatter
import app.ui.inputmask.YearFormatter
import input.validation.TypeDigitValidator

open class DcaCardCvcInput : DcaDefaultInput, DcaMaskable<CharSequence> {
    override var mask: InputFormatter<CharSequence>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDcaInputType(InputType.TYPE_CLASS_NUMBER)
        setDcaSensitiveField(true)
        addValidators(TypeDigitValidator())
        setupMask(YearFormatter())
    }

    /**
     * Final, so subclasses keep this order: inherited handling first, then the formatter applied
     * to this input.
     */
    final override fun applyMask(mask: InputFormatter<CharSequence>, sequence: CharSequence?) {
        super.applyMask(mask, sequence)
        mask.apply(this, sequence)
    }
}
