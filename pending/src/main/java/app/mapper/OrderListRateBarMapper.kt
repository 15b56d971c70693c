package app.mapper

import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import mapper.Mapper

class OrderListRateBarMapper : Mapper<DcaVerticalOrderList.ReviewArea?, DcaRateBarList.RateItem?> {
    /**
     * A null review area maps to null. The code serves as both the title and the id.
     */
    override fun apply(input: DcaVerticalOrderList.ReviewArea?): DcaRateBarList.RateItem? =
        input?.let {
            DcaRateBarList.RateItem(
                title = input.code,
                id = input.code,
            )
        }

    companion object
}
