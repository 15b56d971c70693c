package cardbrand

/**
 * The card brands the app shows, each with the names the backend and the payment forms give it.
 * codes, cardTypes and code are the same list under the names their callers use.
 */
enum class CardBrand2(val names: List<String>) {
    VISA(listOf("VISA", "visa", "Visa")),
    MASTERCARD(listOf("MASTERCARD", "mastercard", "MasterCard", "Mastercard")),
    AMERICANEXPRESS(listOf("AMEX", "amex", "AMERICANEXPRESS", "American Express", "americanexpress")),
    DINERSCLUB(listOf("DINERS", "diners", "DINERSCLUB", "Diners Club", "dinersclub")),
    DISCOVER(listOf("DISCOVER", "discover", "Discover")),
    JCB(listOf("JCB", "jcb")),
    MADA(listOf("MADA", "mada", "Mada")),
    SADAD(listOf("SADAD", "sadad", "Sadad")),
    STRIPE(listOf("STRIPE", "stripe", "Stripe")),
    CREDIT_CARD(listOf("CREDIT_CARD", "credit_card", "CREDITCARD", "creditcard", "Credit Card")),
    AMEX(listOf("AMEX", "amex", "Amex"));

    val codes: List<String> get() = names
    val cardTypes: List<String> get() = names
    val code: List<String> get() = names
}
