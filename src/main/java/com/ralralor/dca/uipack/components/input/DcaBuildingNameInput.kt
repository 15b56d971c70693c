/*
 * Building-name field that registers a NonEmptyValidator with DcaDefaultInput and sets the inner
 * edit text to plain text with the postal-address variation.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import input.validation.NonEmptyValidator

class DcaBuildingNameInput : DcaDefaultInput {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addValidators(NonEmptyValidator())
        textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
    }
}
