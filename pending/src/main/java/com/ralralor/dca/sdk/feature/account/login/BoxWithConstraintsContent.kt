/*
 * Picks the width handed to the fragment's AnimatedHeaderView from the box scope. The value from
 * scope.e() is used, and the maxContentWidth design token is passed when the two are equal.
 */
package com.ralralor.dca.sdk.feature.account.login

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import theme.DesignTokens

class BoxWithConstraintsContent(private val fragment: LoginFragment) {
    @Suppress("kotlin:S1172")
    @Composable
    fun render(scope: BoxWithConstraintsScope) {
        val limitedMaxWidth = scope.e()
        if (limitedMaxWidth == DesignTokens.ComponentSizes.maxContentWidth) {
            fragment.AnimatedHeaderView(DesignTokens.ComponentSizes.maxContentWidth)
        }
        else fragment.AnimatedHeaderView(scope.e())
    }
}
