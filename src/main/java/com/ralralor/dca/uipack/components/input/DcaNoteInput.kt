/*
 * Note field that adds nothing to DcaDefaultInput beyond its two-argument constructor.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.util.AttributeSet

open class DcaNoteInput : DcaDefaultInput {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}
