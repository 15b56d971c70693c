/*
 * Shows up to four loyalty tier rows and a footer of three progress bars with tier-reached icons.
 * Callers go through setup or bindData. The item list is written first, with each item routed to a
 * row by its id string and given a localized tier name. Then the summary Entity, when present,
 * chooses a point range and fills the footer. No code here clears rows or footer views, so
 * anything a call does not overwrite keeps its earlier value.
 */
package com.ralralor.dca.uipack.components.como

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.R
import app.dca.api.EntitySetup
import app.ui.binding.CardGroupBinding
import app.ui.binding.PromoCardBinding
import app.ui.ext.NumberUtils
import app.dca.model.BaseEntity
import com.ralralor.dca.sdk.model.account.loyalty.DcaLoyaltyTiers

class DcaComoTiersCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = R.attr.dcaComoTiersCardViewStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaComoTiersCardView.ItemEntity, BaseEntity> {

    override val binding: CardGroupBinding =
        CardGroupBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Maps a tier id to its row binding; an unknown id falls back to the first row and so
     * overwrites the tier1 row.
     */
    private val tierViewResolver: (CardGroupBinding, String) -> PromoCardBinding =
        { binding, tierId ->
            when (tierId) {
                TierId.TIER1.id -> binding.firstItem
                TierId.TIER2.id -> binding.secondItem
                TierId.TIER3.id -> binding.thirdItem
                TierId.TIER4.id -> binding.fourthItem
                else -> binding.firstItem
            }
        }


   /**
    * Sets the icon resource, the title, and the points as a plain integer string, so 1500 shows as
    * 1500.
    */
   private val rowUpdater: (PromoCardBinding, Int, String, Int) -> Unit =
        { rowBinding, icon, tierName, point ->
            rowBinding.image.setImageResource(icon)
            rowBinding.titleText.text = tierName
            rowBinding.subtitleText.text = point.toString()

        }


    // Fills the progress bars up to the range containing the points and marks the reached tiers
    private fun updateTierProgress(i1: Int, i2: Int) {
        // i1 is the current points and i2 the progress written to the active bar. For example,
        // 1200 fills bar one, sets bar two to i2 and marks icon two. Negative points match no
        // range and change no view.
        binding.footer.apply {
            when (i1) {
                in PointRange.TIER1_TO_TIER2.point -> {
                    progressBar1.progress = i2
                }

                in PointRange.TIER2_TO_TIER3.point -> {
                    progressBar1.progress = 100
                    progressBar2.progress = i2
                    icon2.setImageResource(R.drawable.ic_tier_reached)

                }

                in PointRange.TIER3_TO_TIER4.point -> {
                    progressBar1.progress = 100
                    progressBar2.progress = 100
                    progressBar3.progress = i2
                    icon3.setImageResource(R.drawable.ic_tier_reached)
                    icon2.setImageResource(R.drawable.ic_tier_reached)
                    // Within the open-ended top range, 6000 points or more also marks icon four
                    // and fills bar three, replacing i2.
                    if (i1 >= 6000) {
                        icon4.setImageResource(R.drawable.ic_tier_reached)
                        progressBar3.progress = 100
                    }

                }
            }

        }

    }


    /**
     * A null entity leaves the footer untouched. Doubles are truncated before the range check, so
     * 1999.9 becomes 1999, which the when in updateTierProgress matches to the middle range.
     */
    fun bindData(list: List<ItemEntity>?, entity: Entity?) {
        updateTierItems(list)

        entity?.apply {
            updateTierProgress(
                NumberUtils.orZero(currentPoint?.toInt()),
                NumberUtils.orZero(progressToNextTier?.toInt())
            )
        }
    }

    fun updateTierItems(list: List<ItemEntity>?) {
        // A null list does nothing. Items with a null id are skipped, and when two items share an
        // id, the later one stays on the row.
        list?.forEach { currentEntity ->
            val id = currentEntity.id
            id?.let {
                val tierView = tierViewResolver(binding, id)

                val icon = currentEntity.icon

                // The four known ids take their names from DcaLoyaltyTiers string resources; any
                // other id gets the generic tier name.
                val tierName = when (id) {
                    TierId.TIER1.id -> context.getString(DcaLoyaltyTiers.TIER1.titleRes)
                    TierId.TIER2.id -> context.getString(DcaLoyaltyTiers.TIER2.titleRes)
                    TierId.TIER3.id -> context.getString(DcaLoyaltyTiers.TIER3.titleRes)
                    TierId.TIER4.id -> context.getString(DcaLoyaltyTiers.TIER4.titleRes)
                    else -> context.getString(R.string.como_tier_name)
                }

                rowUpdater(
                    tierView,
                    icon,
                    tierName,
                    NumberUtils.orZero(currentEntity.point?.toInt())
                )

            }
        }
    }
    override fun setup(list: List<ItemEntity>?, entity: BaseEntity?) {
        // The cast lets a null entity through but throws ClassCastException for any BaseEntity
        // that is not this class's Entity.
        bindData(list, entity as Entity?)
    }

    data class Entity(val currentPoint: Double?, val progressToNextTier: Double?) :
        BaseEntity()

    data class ItemEntity(val id: String?, val icon: Int, val point: Double?) :
        BaseEntity()


    /**
     * Adjacent ranges share their end points 499 and 1999. Because when takes the first matching
     * branch, those values fall in the lower range.
     */
    enum class PointRange(val point: IntRange) {
        TIER1_TO_TIER2(0..499), TIER2_TO_TIER3(499..1999), TIER3_TO_TIER4(
            1999..Int.MAX_VALUE
        )
    }

    enum class TierId(val id: String) {
        TIER1("tier1"), TIER2("tier2"), TIER3("tier3"), TIER4("tier4")
    }

    companion object {
        const val cardSpacing = 8
    }

}
