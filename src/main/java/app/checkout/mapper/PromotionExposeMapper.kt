/*
 * Maps exposed promotions one to one into promotion list items. A null list stays null.
 */
package app.checkout.mapper

import app.checkout5.PromotionType
import app.commerce.localizedResId
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList
import app.mapper.Mapper

class PromotionExposeMapper : Mapper<List<PromotionExpose>?, List<DcaPromotionExposeList.ItemEntity>?> {

    override fun apply(input: List<PromotionExpose>?): List<DcaPromotionExposeList.ItemEntity>? {
        return input?.map {
            DcaPromotionExposeList.ItemEntity(
                it.id,
                it.type,
                if (it.type == PromotionType.COMO.code) it.redeemed else it.coupon?.applied,
                it.coupon?.code,
                it.title,
                it.image,
                it.isDeal != true && (it.type == PromotionType.COUPON.code || it.type == PromotionType.COMO.code),
                it.isDeal.localizedResId()
            )
        }
    }
}
