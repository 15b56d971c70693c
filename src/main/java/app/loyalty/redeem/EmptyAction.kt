package app.loyalty.redeem

/**
 * No-operation action.
 */
private object EmptyAction : () -> Unit {
    /**
     * Empty on purpose, for places that need an action but should do nothing.
     */
    override fun invoke() {
        // do nothing
    }
}
