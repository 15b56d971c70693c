/*
 * Holds banner strings, which default to an empty list, though null is still allowed.
 */
package app.delivery

import app.dca.model.BaseEntity

data class LoyaltyBannersEntity(val bannerList: List<String>? = emptyList()) : BaseEntity()
