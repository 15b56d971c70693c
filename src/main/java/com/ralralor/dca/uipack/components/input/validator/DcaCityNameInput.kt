/*
 * Specializes DcaDefaultInput for city names: at construction it adds a RequiredFieldValidator and
 * switches the inner edit text to plain class-text input.
 */
package com.ralralor.dca.uipack.components.input.validator

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import input.validation.RequiredFieldValidator

class DcaCityNameInput(
    context: Context,
    attributeSet: AttributeSet?
) : DcaDefaultInput(context, attributeSet) {

    init {
        addValidators(RequiredFieldValidator())
        textInputEditText.inputType = InputType.TYPE_CLASS_TEXT
    }

}
