/*
 * Enumerates the stages of a redeem flow, with no behaviour attached.
 */
package app.loyalty.redeem

enum class RedeemState {
    Initial,
    BackToInitial,
    Editing,
    Redeemed,
}
