package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.util.AttributeSet
import input.validation.NameValidator

open class DcaFirstLastNameInput : DcaDefaultInput {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDcaInputType(4192)
        // The only validator this field adds.
        addValidators(NameValidator())
    }
}
