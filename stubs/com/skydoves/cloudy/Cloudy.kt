// Stand-in for com.github.skydoves:cloudy 0.1.2 (its POM imports a compose-bom that the registry
// does not serve): the blur is a drawing effect, so the content is drawn as it is.
package com.skydoves.cloudy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

sealed interface CloudyState {
    data object Nothing : CloudyState
}

@Composable
fun Cloudy(
    modifier: Modifier = Modifier,
    radius: Int = 10,
    key1: Any? = null,
    key2: Any? = null,
    allowAccumulate: (CloudyState) -> Boolean = { false },
    onStateChanged: (CloudyState) -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = modifier, content = content)
}
