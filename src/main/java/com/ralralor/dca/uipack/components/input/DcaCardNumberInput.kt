/*
 * Card-number field that is marked sensitive, is masked by a CardNumberFormatter and is validated
 * by a CardNumberValidator. The card brand is read back from that same validator, and the value
 * handed out has its spaces removed.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import cardbrand.CardBrand2 as CardBrand
import app.ui.ext.removeSpaces
import app.ui.inputmask.CardNumberFormatter
import app.ui.inputmask.InputFormatter
import input.validation.CardNumberValidator

open class DcaCardNumberInput : DcaDefaultInput, DcaMaskable<CharSequence> {
    override var mask: InputFormatter<CharSequence>? = null
    /**
     * This one instance is both registered as a validator and queried for selectedBrand, so
     * dcaCardType reads the brand held by the object that validates this field.
     */
    private val cardNumberFormatter = CardNumberValidator()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDcaInputType(InputType.TYPE_CLASS_DATETIME)
        setDcaSensitiveField(true)
        addValidators(cardNumberFormatter)
        setupMask(CardNumberFormatter())
    }

    final override fun applyMask(mask: InputFormatter<CharSequence>, sequence: CharSequence?) {
        super.applyMask(mask, sequence)
        mask.apply(this, sequence)
    }

    val dcaCardType: CardBrand?
        get() = cardNumberFormatter.selectedBrand

    /**
     * Reads the edit text directly and strips spaces, so "4111 1111" yields "41111111"; orEmpty
     * turns a null result into an empty string.
     */
    override fun getInputValue(): String {
        return textInputEditText.text.toString().removeSpaces().orEmpty()
    }
}
