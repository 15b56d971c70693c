/*
 * Email field that sets the email-address input variation and checks its text with a
 * FormatValidator.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import input.validation.FormatValidator

open class DcaEmailInput : DcaDefaultInput {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDcaInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        addValidators(FormatValidator())
    }
}
