package loyalty

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loyalty.redeem.RedeemPointsCard
import app.loyalty.redeem.RedeemState
import helpers.formatRedeemAmount

/**
 * The members' redeem card under the names the checkout's payment step gives its values; it is
 * [RedeemPointsCard], the terms text standing as its title, the points left worth [loyaltyAmount]
 * ([loyaltyBalance] is that amount as text) and the points redeemed shown once redeemed.
 */
@Composable
fun LoyaltyRedeemCard(
    @DrawableRes icon: Int,
    totalLoyaltyPoints: String,
    loyaltyBalance: String,
    currencyCode: String,
    loyaltyBurnRate: Double,
    formattedLoyaltyPoints: String,
    formattedLoyaltyCurrency: String,
    redeemState: RedeemState,
    minimumLoyaltyRedeemable: String,
    minLoyaltyBurnedRedeemable: Double,
    loyaltyAmount: Double,
    redeemedAmount: Number,
    programTitle: String,
    programTerms: String,
    onRedeemStateChanged: (RedeemState, String) -> Unit,
) = RedeemPointsCard(
    Modifier, icon, totalLoyaltyPoints, formatRedeemAmount(loyaltyAmount), currencyCode, loyaltyBurnRate, formatRedeemAmount(redeemedAmount.toDouble()),
    formattedLoyaltyCurrency, redeemState, minimumLoyaltyRedeemable, minLoyaltyBurnedRedeemable, loyaltyAmount,
    redeemedAmount, programTitle, programTerms, onRedeemStateChanged
)
