/*
 * Defines the closed set of home-screen section kinds, so code that handles a HomeSection can
 * match exhaustively with when. Each section wraps the nullable data of one UI-pack component. The
 * data-class sections compare by content. Several of them hold their data in a var, so the
 * contents can be replaced after creation, and this changes their equality and hash codes.
 */
package app.home.section

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.discount.DcaDiscountBanner
import com.ralralor.dca.uipack.components.list.horizontal.category.DcaHorizontalCategoryList
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import com.ralralor.dca.uipack.components.list.horizontal.slider.simple.DcaSimpleHorizontalSlider
import com.ralralor.dca.uipack.components.list.vertical.popularnear.DcaRestaurantList
import com.ralralor.dca.uipack.components.slider.DcaMultiHomeBannerSlider
import com.ralralor.dca.uipack.components.tabs.DcaActionTabs

sealed class HomeSection: BaseEntity() {

    data class ActionTabsSection(
        val data: List<DcaActionTabs.ItemEntity>?
    ) : HomeSection() {
        /**
         * The empty companion object lets extension functions be called on the section type's
         * name.
         */
        companion object
    }


    data class HeroBannerSection(
        val data: DcaMultiHomeBannerSlider.Entity?
    ) : HomeSection() {
        companion object
    }


    data class HorizontalCategoryListSection(
        val title: String? = null,
        var data: MutableList<DcaHorizontalCategoryList.CategoryItem>?
    ) : HomeSection() {
        companion object
    }


    /**
     * Because isLogin is nullable, it can be true, false or unknown, and isSocketData is false
     * unless given.
     */
    data class OrderHistoriesSection(
        val isLogin: Boolean?,
        var data: MutableList<DcaHorizontalOrderList.OrderItem2.Item>?,
        val isSocketData: Boolean = false
    ) : HomeSection() {
        companion object
    }


    data class RestaurantListSection(
        val title: String?,
        var data: List<DcaRestaurantList.RestaurantItem>?
    ): HomeSection() {
        companion object
    }


    data class SimpleHorizontalSliderSection(
        val title: String?,
        var data: List<DcaSimpleHorizontalSlider.ItemEntity>?
    ) : HomeSection() {
        companion object
    }


    data class SingleDiscountBannerSection(
        val data: DcaDiscountBanner.DiscountBannerEntity?
    ) : HomeSection() {
        companion object
    }


    // Carries no data; each instance is only equal to itself.
    class EmptySection : HomeSection() {
        override fun equals(other: Any?): Boolean = this === other

        /**
         * The identity hash matches the identity-based equals, so the equals and hashCode contract
         * holds in hashed collections.
         */
        override fun hashCode(): Int = System.identityHashCode(this)
    }

}
