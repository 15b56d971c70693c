/*
 * Holds a user's loyalty points, tier points and profile fields; every field has a default, so an
 * instance can be built with no arguments.
 */
package app.delivery

import app.dca.model.BaseEntity
import async.Async
import com.ralralor.dca.core.model.ComoCustomAttribute

data class UserLoyaltyEntity(
    val loyaltyPoints: Double? = null,
    val tierPoints: Double? = null,
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val phone: String = "",
    val birthday: String = "",
    val carPlate: String = "",
    val gender: String = "",
    val consentLoyalty: Boolean = false,
    val comoCustomAttributes: ComoCustomAttribute? = null,
    val earnMorePointsEntity: Async<EarnMorePointsEntity>? = null,
) : BaseEntity()
