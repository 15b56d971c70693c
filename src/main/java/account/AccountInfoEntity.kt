/*
 * Holds optional account profile fields, each defaulting to null when omitted.
 */
package account

data class AccountInfoEntity(
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val birthday: String? = null,
    val carPlate: String? = null,
)
