package app.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * API that allows manually creating a view (or a tree of views) outside of the
 * inflation of XML layouts.
 */
interface ViewCreator {

    /**
     * If it returns `null` it is up to the caller to create a regular View.
     */
    fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View?
}
