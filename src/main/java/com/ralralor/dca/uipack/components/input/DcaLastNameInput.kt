package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.util.AttributeSet
import input.validation.MinThreeValidator

open class DcaLastNameInput : DcaDefaultInput {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDcaInputType(96)
        // The only validator this field adds.
        addValidators(MinThreeValidator())
    }
}
