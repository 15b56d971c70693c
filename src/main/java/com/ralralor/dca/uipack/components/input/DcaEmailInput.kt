package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.util.AttributeSet
import input.validation.FormatValidator

open class DcaEmailInput : DcaDefaultInput {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDcaInputType(32)
        // The only validator this field adds.
        addValidators(FormatValidator())
    }
}
