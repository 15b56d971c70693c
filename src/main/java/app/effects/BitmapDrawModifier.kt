package app.effects

import android.graphics.Bitmap
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 *
 * A (Composable) Modifier helper class that draws a bitmap
 * in place of the content of the element it is attached to
 *
 */
internal class BitmapDrawModifier(
    private val bitmap: Bitmap?
) : DrawModifier {

    /**
     * drawContent is never called, so the element's own content is replaced. A null bitmap leaves
     * the area blank.
     */
    override fun ContentDrawScope.draw() {
        /* draw bitmap (optionally) */
        bitmap?.let {
            // Drawn at the origin at the bitmap's own pixel size, without scaling.
            this@draw.drawImage(
                image = it.asImageBitmap()
            )
        }
    }

}
