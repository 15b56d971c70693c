/*
 * Holds composable lambdas as properties of a singleton object, so each lambda is built once and
 * every caller reuses the same instance.
 */
package app.cyvilix

import a3.i_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.e_2
import app.image.DcaImageView
import com.ralralor.dca.uipack.components.core.model.configuration.BrandItem
import w0.n_2

object ComposableSingletons {

    /**
     * Takes no arguments and only calls n_2.a.a().
     */
    val lambda1Content: @Composable () -> Unit = {
        n_2.a.a()
    }

    // Brand logo shown at a fixed 70 x 54 size.
    val brandItemContent: @Composable (BrandItem) -> Unit = { item ->
        val height = i_2.o(54f)
        DcaImageView(
            modifier = r_2.p(e_2.a_5, i_2.o(70f), height),
            imageUrl = item.logo
        )
    }
}
