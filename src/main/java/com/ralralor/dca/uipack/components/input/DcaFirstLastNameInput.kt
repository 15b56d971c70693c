/*
 * Full-name field that combines the all-caps flag with the person-name variation and validates
 * with a NameValidator.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import input.validation.NameValidator

open class DcaFirstLastNameInput : DcaDefaultInput {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDcaInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        addValidators(NameValidator())
    }
}
