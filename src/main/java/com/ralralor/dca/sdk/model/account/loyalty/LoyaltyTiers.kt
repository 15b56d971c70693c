package com.ralralor.dca.sdk.model.account.loyalty

import app.resources2.BadgeResources

enum class LoyaltyTiers(val code: String, val icon: Int) {
    Star("star", BadgeResources.starBadge),
    Icon("icon", BadgeResources.iconBadge),
    Influencer("influencer", BadgeResources.influencerBadge),
    Unknown("unknown", BadgeResources.unknownBadge);

    companion object {

        /**
         * Gets a loyalty tier from its code.
         *
         * @param value The code of the tier.
         * @return The matching tier, or [Unknown] if none matches.
         */
        fun from(
            value: String?
        ): LoyaltyTiers {
            // A null code, or one matching no tier's code, gives Unknown; matching is exact and
            // case-sensitive, so "Star" gives Unknown.
            return value?.let { _value ->
                values().firstOrNull {
                    it.code == _value
                }
            } ?: Unknown
        }
    }
}
