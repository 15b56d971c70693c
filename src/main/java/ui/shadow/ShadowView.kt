/*
 * Plain view whose background is swapped between top and bottom shadow drawables; setPosition
 * chooses which one is shown.
 */
package ui.shadow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import res.ShadowDrawables

/**
 * custom view that draws boxShadows in a View
 */
class ShadowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : View(context, attrs, defStyleAttr) {

    enum class ShadowPosition { TOP, BOTTOM }

    private fun setShadow(resourceDrawable: Int) {
        // The let only passes the resource id through to ContextCompat, resolved against this
        // view's context.
        background = resourceDrawable.let { ContextCompat.getDrawable(context, it) }
    }

    /**
     * Replaces the background on every call, so the most recent position wins.
     */
    fun setPosition(type: ShadowPosition) {
        when(type){
            ShadowPosition.BOTTOM -> setShadow(ShadowDrawables.bottom)
            ShadowPosition.TOP -> setShadow(ShadowDrawables.top)
        }

    }
}
