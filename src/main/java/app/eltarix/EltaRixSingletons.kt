package app.eltarix

import androidx.compose.runtime.Composable
import app.tabs.TabItem
import app.ui.text2.DcaText

/**
 * Composable lambda that renders a tab item's name.
 */
internal object EltaRixSingletons {
    /**
     * Kept in an object so every caller shares one lambda instance across compositions.
     */
    val tabItemLambda: @Composable (TabItem) -> Unit = { item ->
        DcaText(dcaText = item.name)
    }
}
