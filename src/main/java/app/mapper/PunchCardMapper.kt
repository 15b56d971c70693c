package app.mapper

import app.mapper.Mapper
import app.ui.ext.parseCount
import com.ralralor.dca.core.model.loyalty.PunchCard
import punchcard.PunchCardItem
import punchcard.PunchCardStatus

class PunchCardMapper : Mapper<List<PunchCard>?, List<PunchCardItem>> {
    override fun apply(input: List<PunchCard>?): List<PunchCardItem> = input?.map {
        val total = it.totalPunchCount.parseCount().toInt()
        val required = it.requiredPunchCount.parseCount().toInt()
        PunchCardItem(
            id = it.id.orEmpty(),
            name = it.name.orEmpty(),
            status = "$total/$required",
            currentProgress = total,
            requiredProgress = required,
            punchCardStatus = if (total == required) PunchCardStatus.Completed else PunchCardStatus.Progress,
        )
    } ?: emptyList()
}
