/*
 * Address field on DcaDefaultInput whose inner edit text gets a postal-address input type and is
 * made neither clickable nor focusable.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet

class DcaAddressInput : DcaDefaultInput {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        textInputEditText.apply {
            inputType = InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
            isClickable = false
            isFocusable = false
        }
    }
}
