/*
 * Gives the error status colour only when isError is true; false and null both give the success
 * colour.
 */
package app.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.R

@Composable
fun getErrorOrSuccessColor(isError: Boolean?): Color {
    return colorResource(if (isError == true) R.color.status_error else R.color.status_success)
}
