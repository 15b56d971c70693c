/*
 * Draws a brand's logo as a fixed 60 dp square image, loaded from the brand item's logo model.
 */
package brands

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.image.DcaImageView
import com.ralralor.dca.uipack.components.core.model.configuration.BrandItem

/** One brand's logo in the brand carousel. */
@Composable
fun BrandLogo(brand: BrandItem) {
    DcaImageView(modifier = Modifier.size(60.dp), model = brand.logo)
}
