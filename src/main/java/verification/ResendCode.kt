package verification

/** A new code may be asked for once the countdown of the last one has run out. */
fun Int.shouldAllowResendCode(): Boolean = this <= 0
