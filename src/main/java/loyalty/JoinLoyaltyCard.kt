package loyalty

import androidx.compose.runtime.Composable
import app.loyalty.redeem.LoyaltyGuestRedeemCard

// The checkout summary's join card: the loyalty guest card with its enrol action.
@Composable
fun JoinLoyaltyCard(icon: Int, onJoinClick: () -> Unit) =
    LoyaltyGuestRedeemCard(iconId = icon, onEnrollNowButtonClick = onJoinClick)
