/*
 * Provides column content that shows the delete-account verification message as one padded text in
 * the secondary text color at 80% opacity, with a 14-size font.
 */
package account.delete.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.res.Dimens
import app.resources2.ColorRes
import app.resources2.ResourceIds

/**
 * Because the lambda is a val on an object, it is created once and the same instance is returned
 * on every access.
 */
internal object DeleteAccVerificationViewSingletons {
    // Card content of the delete-account verification view
    val `verificationViewLambda-1`: @Composable ColumnScope.() -> Unit = {

        val modifier = Modifier.padding(Dimens.PaddingDp.size10)

        val str = stringResource(ResourceIds.verificationText)

        val textStyle = TextStyle(
            fontSize = Dimens.FontSizes.textSize14,
        )

        Text(
            str,
            modifier,
            color = colorResource(ColorRes.textSecondary).copy(.8F),
            style = textStyle
        )
    }
}
