/*
 * Holds the display data for one tier: its name, requirement text, icon name and benefit lines.
 */
package account.tiers.ui

import kotlinx.collections.immutable.ImmutableList

data class TierItemEntity(
    val id: Double,
    val tierName: String,
    val tierRequiredText: String,
    val tierIconName: String,
    val benefitsList: ImmutableList<String>
)
