/*
 * Builds a BrandEntity holding one restaurant row per brand; a null input or a null brandList
 * yields a null list rather than an empty one, and the currency is read from Session when each row
 * is built.
 */
package app.checkout.mapper

import app.commerce.deliveryTimeText
import app.delivery.BrandEntity
import app.ui.ext.isEmpty
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.Brands
import com.ralralor.dca.uipack.components.list.vertical.popularnear.DcaRestaurantList
import app.mapper.Mapper

open class BrandToRestaurantMapper: Mapper<Brands?, BrandEntity> {

    companion object {}

    override fun apply(input: Brands?): BrandEntity {
        return BrandEntity(brandList = input?.brandList?.map {
            // The rating text joins the average and the whole review count, so 4.5 and 12.0 give
            // "4.5 (12)". A brand is closed only when isActive is exactly false, so null counts as
            // open, and the rating shows only when totalReview is not empty by isEmpty.
            DcaRestaurantList.RestaurantItem(id = it.id,
                thumbnail = it.thumbnail,
                logo = it.logo,
                branchId = it.branchId?.toString(),
                title = it.name,
                tags = it.tags?.map {
                    DcaRestaurantList.Tag(it.name, it.color, sortOrder = it.sortOrder)
                },
                cuisine = it.cuisine, deliveryStatus = it.deliveryFee, currency = Session.provideCurrency(),
                rateScore = "${it.rateScore?.avgScore} (${it.rateScore?.totalReview?.toInt()})",
                time=it.deliveryTimeText(),
                isClosed = it?.isActive == false,
                isFavorite = it?.isFavorite,
                rateVisibility = !(it?.rateScore?.totalReview.isEmpty())
            )
        })
    }
}
