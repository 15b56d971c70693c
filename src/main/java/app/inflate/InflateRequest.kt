package app.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Parameter object bundling the (potentially) available information for inflating a view.
 */
data class InflateRequest(
    val name: String,
    val context: Context,
    val attrs: AttributeSet? = null,
    val parent: View? = null,
    val fallbackViewCreator: ViewCreator,
) {
    /**
     * An empty companion lets extension functions be declared on InflateRequest.Companion, such as
     * factory helpers.
     */
    companion object {}
}
