/*
 * Maps loyalty punch cards to UI entries, showing progress as total over required and returning an
 * empty list for a null input.
 */
package app.mapper

import app.mapper.Mapper
import app.ui.ext.orZero as parseCount
import com.ralralor.dca.core.model.loyalty.PunchCard
import punchcard.PickupPointState as PunchCardStatus
import punchcard.PunchCardEntity as PunchCardItem

class PunchCardMapper : Mapper<List<PunchCard>?, List<PunchCardItem>> {
    override fun apply(input: List<PunchCard>?): List<PunchCardItem> = input?.map {
        val total = it.totalPunchCount.parseCount().toInt()
        val required = it.requiredPunchCount.parseCount().toInt()
        // A card is Completed only when the counts are exactly equal. For example, 10/10 is
        // Completed, while 5/10 and 11/10 stay Progress.
        PunchCardItem(
            id = it.id.orEmpty(),
            addressName = it.name.orEmpty(),
            addressText = "$total/$required",
            punchedAmount = total,
            pointsMaxAmount = required,
            cardState = if (total == required) PunchCardStatus.Completed else PunchCardStatus.Progress,
        )
    } ?: emptyList()
}
