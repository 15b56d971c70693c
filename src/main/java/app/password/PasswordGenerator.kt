/*
 * Defines password generation; the defaults ask for every character class and a length of 10 to 20
 * characters.
 */
package app.password

interface PasswordGenerator {
	fun generatePassword(
		isWithUppercase: Boolean = true,
		isWithNumbers: Boolean = true,
		isWithSpecial: Boolean = true,
		minLength: Int = 10,
		maxLength: Int = 20
		): String
}
