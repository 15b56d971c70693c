package app.ui.ext

/** The code in lower case with everything but letters and digits dropped, as the payment method codes are written: "Apple Pay" and "apple_pay" give "applepay". */
fun String.normalize(): String = lowercase().filter { it.isLetterOrDigit() }
