package compose.input

// Discards text changes; the shown value is supplied by the caller.
object NoOpStringHandler : (String) -> Unit {
    /**
     * Ignores the new text; the caller owns the value.
     */
    override fun invoke(p1: String) {}
}
