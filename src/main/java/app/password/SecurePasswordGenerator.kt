/*
 * Builds a random password by picking a length in the requested range, adding one digit, one
 * uppercase letter and one special character when each is enabled, padding with lowercase letters,
 * then passing the result through joinChars.
 */
package app.password

import app.extensions.joinChars
import java.security.SecureRandom

class SecurePasswordGenerator : PasswordGenerator {

	companion object {

	}

	override fun generatePassword(
		isWithUppercase: Boolean,
		isWithNumbers: Boolean,
		isWithSpecial: Boolean,
		minLength: Int,
		maxLength: Int
	): String {
		// Throws NoSuchElementException if minLength exceeds maxLength; for example, 10..20 may
		// yield 12, giving one digit, one capital, one symbol and nine lowercase letters.
		val passwordLength = (minLength..maxLength).random()

		val stringBuilder = StringBuilder(passwordLength)
		if (isWithNumbers) {
			stringBuilder.append(randomChar("0123456789"))
		}
		if (isWithUppercase) {
			stringBuilder.append(randomChar("ABCDEFGHIJKLMNOPQRSTUVWXYZ"))
		}
		if (isWithSpecial) {
			stringBuilder.append(randomChar("#?!@%^&*-"))
		}
		// Fill the remaining length with lowercase letters
		while (stringBuilder.length < passwordLength) {
			stringBuilder.append(randomChar("abcdefghijklmnopqrstuvwxyz"))
		}

		return stringBuilder.toString().joinChars()
	}

	fun randomChar(characters: String): Char{
		val random = SecureRandom.getInstance("SHA1PRNG");
		// An empty characters string makes nextInt throw IllegalArgumentException.
		return characters[random.nextInt(characters.length)]
	}
}
