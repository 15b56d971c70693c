/*
 * Stacks a full-width password field above a tappable forgot-password label and keeps no state:
 * the field shows only the password passed in, so the caller must store each value from
 * onValueChange for typing to appear.
 */
package account.delete.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.R
import app.res.Dimens
import compose.input.PasswordInput

/**
 * Password confirmation for accounts that sign in with a password, with the forgot-password link
 * below it. onValueChange gets the text and the validity that PasswordInput reports.
 */
@Composable
fun DeleteAccPasswordInputView(
    password: String,
    onValueChange: (String, Boolean) -> Unit,
    onForgotPasswordClick: () -> Unit
) {
    // Padding covers the start, top and end only, so any space below comes from the caller.
    Column(
        modifier = Modifier.padding(
            start = Dimens.PaddingDp.size24,
            top = Dimens.PaddingDp.size8,
            end = Dimens.PaddingDp.size24
        )
    ) {
        // onValueChange is passed through unchanged, so PasswordInput alone decides the validity
        // flag.
        PasswordInput(
            modifier = Modifier.fillMaxWidth(),
            value = password,
            onValueChange = onValueChange
        )
        // Padding comes before clickable, so the 8 dp gap above the label is not part of the tap
        // area.
        Text(
            modifier = Modifier
                .padding(top = Dimens.PaddingDp.size8)
                .clickable(onClick = onForgotPasswordClick),
            text = stringResource(R.string.forgot_password_title),
            color = colorResource(R.color.button_text)
        )
    }
}
