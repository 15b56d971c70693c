/*
 * Maps a review area to a rate bar item, using its code as both rate area and id; a null area
 * gives null.
 */
package app.mapper

import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import app.mapper.Mapper

class OrderListRateBarMapper : Mapper<DcaVerticalOrderList.ReviewArea?, DcaRateBarList.ItemEntity?> {
    override fun apply(input: DcaVerticalOrderList.ReviewArea?): DcaRateBarList.ItemEntity? =
        input?.let {
            DcaRateBarList.ItemEntity(
                rateArea = input.code,
                id = input.code,
            )
        }

    companion object
}
