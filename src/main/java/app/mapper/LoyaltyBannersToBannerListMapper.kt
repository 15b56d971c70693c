/*
 * Orders loyalty banners by position and keeps only their banner data strings.
 */
package app.mapper

import app.delivery.LoyaltyBannersEntity
import app.extensions.intOrZero
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBanners

class LoyaltyBannersToBannerListMapper : Mapper<List<LoyaltyBanners>?, LoyaltyBannersEntity> {
    override fun apply(input: List<LoyaltyBanners>?): LoyaltyBannersEntity {

        // A null position sorts before all others, and equal positions keep their input order. A
        // null input stays null.
        val bannerList: List<String>? = input?.let { banners ->
            banners.sortedWith(compareBy { it.position?.intOrZero() }).mapNotNull { it.bannerData }
        }

        return LoyaltyBannersEntity(

            bannerList = bannerList

        )

    }

    companion object

}
