package app.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * What an inflation interceptor hands back for an InflateRequest: the view made, if any.
 */
data class InflateResult(
    val view: View?,
    val name: String,
    val context: Context,
    val attrs: AttributeSet? = null,
)
