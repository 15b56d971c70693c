package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.loyalty.Tier

data class TierEntity(
    val name: String? = null,
    val image: String? = null,
    val maxRequired: Double? = null,
) : BaseEntity() {
    companion object {
        /** A tier with no name, image or limit. */
        fun empty(): TierEntity = TierEntity()

        /**
         * Returns null when the session has no current loyalty tier. Otherwise it copies the
         * tier's name, image and maxRequired.
         */
        fun loadCurrentTier(): TierEntity? {
            val tier: Tier? = Session.provideLoyaltyCurrentCustomerTier()
            return tier?.let { TierEntity(tier.name, tier.tierImage, tier.maxRequired) }
        }
    }
}
