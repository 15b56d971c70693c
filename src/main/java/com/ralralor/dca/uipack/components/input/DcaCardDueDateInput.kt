/*
 * Card expiry field that uses a date/time input type, is marked sensitive, validates with a
 * CardExpiryValidator and is masked by a MonthYearFormatter. The month and year properties are
 * read from the current text split on a slash.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import app.ui.inputmask.InputFormatter
import app.ui.inputmask.MonthYearFormatter
import input.validation.CardExpiryValidator

open class DcaCardDueDateInput : DcaDefaultInput, DcaMaskable<CharSequence> {
    override var mask: InputFormatter<CharSequence>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDcaInputType(InputType.TYPE_CLASS_DATETIME)
        setDcaSensitiveField(true)
        addValidators(CardExpiryValidator())
        setupMask(MonthYearFormatter())
    }

    /**
     * Recomputed on each read, so "08/27" gives ["08", "27"] and text without a slash gives one
     * part.
     */
    private val parts: List<String>
        get() = getInputValue().toString().split("/")

    final override fun applyMask(mask: InputFormatter<CharSequence>, sequence: CharSequence?) {
        super.applyMask(mask, sequence)
        mask.apply(this, sequence)
    }

    /**
     * Null when the first part is missing or not an integer; "08/27" gives 8.
     */
    val month: Int?
        get() = parts.getOrNull(0)?.toIntOrNull()

    /**
     * Null when there is no usable second part, as for "08" or "08/"; "08/27" gives 27.
     */
    val year: Int?
        get() = parts.getOrNull(1)?.toIntOrNull()
}
