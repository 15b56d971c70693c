/*
 * Draws the login header text in Compose from three things: a modifier built by i from the given
 * height, the current text style with the header font size, and the primary color of the page
 * design held by the fragment's view model. All three go to showAutoResizedText together with the
 * target string.
 */
package com.ralralor.dca.sdk.feature.account.login

import androidx.compose.foundation.layout.i
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import color.parseColorOrDefault
import text.showAutoResizedText
import theme.DesignTokens

class AnimatedHeaderContent(
    private val height: Dp,
    private val fragment: LoginFragment
) {
    @Composable
    fun render(targetString: String) {
        val modifier = Modifier.i(height)
        val textStyle = LocalTextStyle.current.copy(fontSize = DesignTokens.FontSizes.headerTitleSize)
        
        val activeViewModel = fragment.viewModel
        // getPageDesign may return null; the safe call then passes null on to parseColorOrDefault.
        val pageDesign = activeViewModel.getPageDesign()
        
        showAutoResizedText(
            modifier,
            targetString,
            textStyle,
            pageDesign?.getPrimaryColor().parseColorOrDefault()
        )
    }
}
