/*
 * Copies a possibly null user into the loyalty entity, turning missing text fields into empty
 * strings and missing consent into false, while points, custom attributes and earn-more-points
 * stay nullable.
 */
package app.mapper

import app.delivery.EarnMorePointsEntity
import app.delivery.UserLoyaltyEntity
import kotlinx.collections.immutable.toImmutableList
import com.ralralor.dca.core.model.User
import app.mapper.Mapper

class UserMapper2 : Mapper<User?, UserLoyaltyEntity> {
  /**
   * A null user still yields an entity, with empty strings, false consent and null points and
   * list.
   */
  override fun apply(user: User?): UserLoyaltyEntity {
    return UserLoyaltyEntity(

      loyaltyPoints = user?.loyaltyPoints,
      tierPoints = user?.tierPoints,
      firstName = user?.firstName ?: "",
      lastName = user?.lastName ?: "",
      email = user?.email ?: "",
      phone = user?.phone ?: "",
      birthday = user?.birthday ?: "",
      carPlate = user?.carPlate ?: "",
      gender = user?.gender ?: "",
      consentLoyalty = user?.consentLoyalty ?: false,
      comoCustomAttributes = user?.comoCustomAttributes,
      earnMorePointsEntity = user?.earnMorePoints?.map { earnMorePoint ->
        earnMorePoint.run {
          // Each earn-more-points entry is copied field by field inside run, and the mapped list
          // is then made immutable.
          EarnMorePointsEntity(
            eventTitle = eventTitle,
            points = points,
            pointsToBeEarned = pointsToBeEarned,
            iconFileName = iconFileName,
            completedStateIconFileName = completedStateIconFileName,
            redirectingPageCode = redirectingPageCode
          )
        }
      }?.toImmutableList()
    )
  }

  companion object
}
