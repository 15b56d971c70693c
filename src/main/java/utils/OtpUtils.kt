package utils

/** The four-digit code in a verification SMS; empty when the message holds none. */
fun extractOtp(message: String?): String =
    message?.let { Regex("\\b\\d{4}\\b").find(it)?.value }.orEmpty()
