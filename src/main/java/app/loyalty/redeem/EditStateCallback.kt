package app.loyalty.redeem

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
