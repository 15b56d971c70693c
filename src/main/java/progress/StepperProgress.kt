/*
 * Draws a full-width bar of size segments. Each segment is 4dp tall and has weight 1, so they
 * share the width evenly. A segment is drawn in foregroundColor when its index is at most
 * pageIndex, and otherwise in that colour at 30% alpha.
 */
package progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** One segment per page; the segments up to pageIndex take foregroundColor, the rest a faint one. */
@Composable
fun StepperProgress(size: Int, pageIndex: Int, foregroundColor: Color) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // For example, size 4 with pageIndex 1 gives two full segments and two faint ones. A
        // pageIndex of -1 leaves all of them faint, and a size of 0 draws an empty row.
        repeat(size) { index ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .background(
                        if (index <= pageIndex) foregroundColor else foregroundColor.copy(alpha = 0.3f),
                        RoundedCornerShape(2.dp)
                    )
            )
        }
    }
}
