package carddetection

/**
 * The brand read from a card number's leading digits, with the lengths a complete number of that
 * brand has. Mada numbers are told by their BIN before the Visa and Mastercard ranges they share.
 */
sealed class CardDetection(val lengths: IntRange) {
    object Mada : CardDetection(16..16)
    object Visa : CardDetection(13..19)
    object Mastercard : CardDetection(16..16)
    object AmericanExpress : CardDetection(15..15)
    object DinersClub : CardDetection(14..19)
    object Discover : CardDetection(16..19)
    object Jcb : CardDetection(16..19)
    object Unknown : CardDetection(12..19)

    companion object {
        private val madaBins = listOf(
            "440647", "440795", "446404", "457865", "968208", "636120", "417633", "468540", "468541",
            "468542", "468543", "968201", "446393", "588845", "588846", "588847", "588848", "588849",
            "588850", "588851", "968205", "968203", "968211", "968206", "968202", "968209", "968204",
            "968207", "968210", "504300", "489318", "489319", "445564", "409201", "410685", "431361"
        )

        fun detect(digits: String): CardDetection {
            val two = digits.take(2).toIntOrNull() ?: -1
            val four = digits.take(4).toIntOrNull() ?: -1
            return when {
                madaBins.any { digits.startsWith(it) } -> Mada
                digits.startsWith("4") -> Visa
                two in 51..55 || four in 2221..2720 -> Mastercard
                two == 34 || two == 37 -> AmericanExpress
                four in 3000..3059 || two == 36 || two == 38 || two == 39 -> DinersClub
                digits.startsWith("6011") || two == 65 || four in 6440..6499 -> Discover
                four in 3528..3589 -> Jcb
                else -> Unknown
            }
        }
    }
}
