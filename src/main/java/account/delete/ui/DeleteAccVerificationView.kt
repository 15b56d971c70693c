/*
 * Renders the code-entry step of account deletion as a vertical stack: a countdown heading, a code
 * input and, when permitted, a row offering to resend the code. DeleteAccVerificationCodeSection
 * is the only public entry point. It passes the same timerSeconds value to both Timer and
 * ResendCodeRow, so one number held by the caller sets both the countdown length and the resend
 * row's visibility. Nothing here keeps state: code edits, timer completion and resend taps all go
 * out through the caller's callbacks.
 */
package account.delete.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle

import app.ui.text2.DcaText as AppText
import app.ui.text2.TextTimer as CountdownTimer

import app.res.Dimens

import extensions.toSafeSeconds

import compose.input.dcaVerificationCodeInput as OtpInputField

import app.R

import verification.shouldAllowResendCode

@Composable
fun DeleteAccVerificationCodeSection(
    otpCode: String,
    timerSeconds: Int,
    onTimerFinished: () -> Unit,
    onCodeChanged: ((String, Boolean) -> Unit)?,
    onResendCode: () -> Unit
) {
    // Items stack top to bottom in a fixed order: timer, input, then the resend row. The side and
    // bottom insets are 24, while the top inset is only 8.
    Column(
        modifier = Modifier.padding(
            start = Dimens.PaddingDp.size24,
            top = Dimens.PaddingDp.size8,
            end = Dimens.PaddingDp.size24,
            bottom = Dimens.PaddingDp.size24
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Timer(timerSeconds, onTimerFinished)
        // onCodeChanged is passed to onComplete as is, null included.
        OtpInputField(
            otpText = otpCode,
            onComplete = onCodeChanged,
            textColor = colorResource(R.color.text_primary)
        )
        // The row reads the timerSeconds argument, not the running countdown, so it only appears
        // or disappears when the caller recomposes with a new value.
        ResendCodeRow(timerSeconds, onResendCode)
    }
}

@Composable
private fun Timer(timerSeconds: Int, onTimerFinished: () -> Unit) {
    val textColor = colorResource(R.color.text_primary)
    Column(modifier = Modifier.fillMaxWidth()) {
        AppText(
            dcaText = stringResource(R.string.timer_title),
            clickable = true,
            color = textColor
        )
        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size4))
        // The seconds value returned by toSafeSeconds is multiplied by 1000 to get milliseconds,
        // so 60 becomes 60000. onFinished hands completion back to the caller.
        CountdownTimer(
            durationInMillis = timerSeconds.toSafeSeconds() * 1000,
            color = textColor,
            onFinished = onTimerFinished
        )
    }
}

@Composable
private fun ResendCodeRow(timerSeconds: Int, onResendCode: () -> Unit) {
    val shouldAllowResendCode = timerSeconds.shouldAllowResendCode()
    // When shouldAllowResendCode is false, nothing is composed, so no empty space is left below
    // the input.
    if (shouldAllowResendCode) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.PaddingDp.size16),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppText(
                dcaText = stringResource(R.string.resend_code_prompt),
                textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize14),
                clickable = true,
                color = colorResource(R.color.text_primary)
            )
            ResendCodeCard(onResendCode = onResendCode)
        }
    }
}

@Composable
private fun ResendCodeCard(
    onResendCode: () -> Unit
) {
    val defaultAppColor = Color.Black
    // Black at 10% alpha tints both the container and the size2 border, so the border matches the
    // fill instead of outlining it.
    val cardColor = defaultAppColor.copy(alpha = 0.1f)
    // The click handler is the whole card, which holds the resend label.
    return Card(
        onClick = onResendCode,
        modifier = Modifier.wrapContentSize(),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = cardColor,
        ),
        border = BorderStroke(
            width = Dimens.PaddingDp.size2,
            color = cardColor
        )
    ) { DeleteAccVerificationViewSingletons.`verificationViewLambda-1`(this) }
}
