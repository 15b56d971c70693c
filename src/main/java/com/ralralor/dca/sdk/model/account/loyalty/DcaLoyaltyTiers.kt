/*
 * Ties each tier code string to an icon id and a title id; LoyaltyCustomer matches its tier id
 * against these codes.
 */
package com.ralralor.dca.sdk.model.account.loyalty

import app.resources2.BadgeResources
import app.res.TextIds
import app.resources2.ResourceIds

enum class DcaLoyaltyTiers(val code: String, val icon: Int, val titleRes: Int) {
    TIER1("tier1", BadgeResources.tier1Icon, TextIds.tier1Title),
    TIER2("tier2", BadgeResources.tier2Icon, TextIds.tier2Title),
    TIER3("tier3", BadgeResources.tier3Icon, TextIds.tier3Title),
    TIER4("tier4", BadgeResources.tier4Icon, TextIds.tier4Title),
    /**
     * The title id for this tier comes from ResourceIds, not TextIds.
     */
    TIER5("tier5", BadgeResources.tier5Icon, ResourceIds.tier5Title),
}
