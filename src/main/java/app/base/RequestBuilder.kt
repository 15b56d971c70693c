package app.base

/**
 * Holds the card payment provider's client for the screens that take a card: the card form
 * reaches its tokeniser through [getInstance].
 */
class RequestBuilder private constructor() {

    private val cardTokeniser = CardTokeniser()

    fun getCardTokeniser(): CardTokeniser = cardTokeniser

    companion object {
        private val instance = RequestBuilder()

        fun getInstance(): RequestBuilder? = instance
    }
}
