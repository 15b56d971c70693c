/*
 * Draws the member redeem card from texts and numbers the caller passes in, and reports the user's
 * intent back only through onAction, so the caller owns every state change. The typed text lives
 * in local state keyed to redeemInput. The field's focus handler reads redeemState through
 * rememberUpdatedState, so it sees the newest state without being created again. EditStateCallback
 * turns a focus change into Initial or BackToInitial, while the button sends the redeemState of
 * this composition together with the typed text.
 */
package app.loyalty.redeem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.loyalty.ui.LoyaltyButton
import loyalty.card.LoyaltyCard
import app.ui.icon.AppIcon
import app.res.Dimens.ComponentSizes
import app.res.Dimens.PaddingDp
import app.R
import helpers.formatRedeemAmount
import app.ui.text2.DcaText as AppText

/**
 * Loyalty card for members: the points balance and what it is worth, a field for the points to
 * redeem and one button whose action follows the redeem state. Focus on the field reports Initial,
 * leaving it BackToInitial; the button reports the current state with the entered points.
 */
@Composable
fun RedeemPointsCard(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    pointsBalance: String,
    redeemableText: String,
    currency: String,
    burnRate: Double,
    pointsValue: String,
    redeemInput: String,
    redeemState: RedeemState,
    minRedeemable: String,
    burnedMinRedeemable: Double,
    redeemableAmount: Double,
    redeemedAmount: Number,
    pointsTitle: String,
    title: String,
    onAction: (RedeemState, String) -> Unit,
) {
    // Keyed to redeemInput: a new value from the caller replaces the typed text, while
    // recompositions with the same value keep what the user typed.
    val input = remember(redeemInput) { mutableStateOf(redeemInput) }
    // The field's focus leaving while the points are edited puts the card back; the field going
    // once they are redeemed does not.
    val state by rememberUpdatedState(redeemState)
    LoyaltyCard(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(PaddingDp.size12)) {
            // The title takes 0.7 of the row's weight; the icon keeps its fixed size at the far
            // end.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                AppText(modifier = Modifier.weight(0.7f), dcaText = title, color = colorResource(R.color.redeemTitleText))
                AppIcon(modifier = Modifier.size(width = ComponentSizes.iconWidth, height = ComponentSizes.iconHeight), iconRes = icon, tinted = false)
            }
            // For example, balance 1200, title pts, redeemable 12 and currency X read as 1200 pts
            // = 12 X.
            AppText(dcaText = "$pointsBalance $pointsTitle = $redeemableText $currency")
            AppText(dcaText = stringResource(R.string.loyalty_redeem_min, minRedeemable) + " = ${formatRedeemAmount(burnedMinRedeemable)} $currency")
            // The Number is converted to Double, so Int and Double amounts compare alike. Zero or
            // a negative amount hides the line, and so does the Redeemed state.
            if (redeemedAmount.toDouble() > 0 && redeemState != RedeemState.Redeemed) AppText(dcaText = "$redeemedAmount $pointsTitle")
            Spacer(modifier = Modifier.height(PaddingDp.size12))
            // Once Redeemed, pointsValue is shown as text in place of the field, so no focus
            // events come from it then.
            if (redeemState == RedeemState.Redeemed) {
                AppText(dcaText = "$pointsValue $pointsTitle")
            } else {
                // Gaining focus always reports; losing it reports only while the state is Editing.
                OutlinedTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    modifier = Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused || state == RedeemState.Editing) EditStateCallback(onAction)(it.isFocused) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
            }
            Spacer(modifier = Modifier.height(PaddingDp.size12))
            // The label follows redeemState: Redeemed offers removal, Editing offers apply, and
            // every other state shows the default action.
            LoyaltyButton(
                text = stringResource(
                    when (redeemState) {
                        RedeemState.Redeemed -> R.string.loyalty_redeem_remove
                        RedeemState.Editing -> R.string.loyalty_redeem_apply
                        else -> R.string.loyalty_redeem_action
                    }
                ),
                onClick = { onAction(redeemState, input.value) },
            )
        }
    }
}

/**
 * A new instance is made for each focus event. It holds only the callback and no state.
 */
private class EditStateCallback(
    private val onState: (RedeemState, String) -> Unit,
) : (Boolean) -> Unit {
    /**
     * Focus gained reports Initial and focus lost reports BackToInitial; both pass empty text.
     */
    override fun invoke(isFocused: Boolean) {
        val currentState =
            if (isFocused) RedeemState.Initial else RedeemState.BackToInitial
        onState(currentState, "")
    }
}
