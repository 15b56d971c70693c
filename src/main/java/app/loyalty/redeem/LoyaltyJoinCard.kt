package app.loyalty.redeem

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The guests' join card as the checkout's payment step calls it. */
@Composable
fun LoyaltyGuestRedeemCard(@DrawableRes icon: Int, onJoinLoyaltyProgram: () -> Unit) =
    LoyaltyGuestRedeemCard(Modifier, icon, onJoinLoyaltyProgram)
