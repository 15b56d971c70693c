// Stand-in for com.borjabravo:readmoretextview (not served by Maven Central): a plain text view in
// place of the collapsible one; the layouts name only the class.
package com.borjabravo.readmoretextview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class ReadMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    private var trimLength = 240

    // The stand-in keeps the length but always shows the whole text.
    fun setTrimLength(trimLength: Int) {
        this.trimLength = trimLength
    }
}
