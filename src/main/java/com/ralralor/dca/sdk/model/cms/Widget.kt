/*
 * Models the CMS widgets as a sealed hierarchy, so a `when` over Widget must cover every subclass.
 * Each subclass passes a fixed WidgetComponent value to the base constructor, so component holds
 * that enum's string, for example "banner" for HeroBanner. Subclasses with no properties of their
 * own carry only that tag; the others add a title and a typed data payload.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

sealed class Widget constructor(@Json(name = "component") val component: String?) {


    /**
     * These widgets declare no properties, so they compare by identity, not by content.
     */
    class DiscountBanner : Widget(WidgetComponent.DiscountBanner.value)

    class DiscountDetail : Widget(WidgetComponent.DiscountDetail.value)

    class RatingDetail : Widget(WidgetComponent.RatingDetail.value)

    /**
     * Catalog is the only subclass whose data is non-nullable.
     */
    class Catalog(
        @Json(name = "data")
        val data: ColumnItem
    ) : Widget(WidgetComponent.Catalog.value)

    class FilterSort : Widget(WidgetComponent.FilterSort.value)

    class ActiveOrders : Widget(WidgetComponent.ActiveOrders.value)

    class Unknown : Widget(WidgetComponent.Unknown.value)


    class Brands(
        @Json(name = "title")
        val title: String?,

        @Json(name = "data")
        val data: BrandsData?
    ) : Widget(WidgetComponent.Brands.value)

    class Text(

        @Json(name = "title")
        val title: String?,

        @Json(name = "data")
        val data: TextData?,
    ) : Widget(WidgetComponent.Text.value)

    class HtmlText(

        @Json(name = "title")
        val title: String?,

        @Json(name = "data")
        val data: HtmlData?,
    ) : Widget(WidgetComponent.HtmlText.value)

    class VerticalOfferings(
        @Json(name = "title")
        val title: String?,

        @Json(name = "data")
        val data: VerticalOfferingsData?
    ) : Widget(WidgetComponent.VerticalOfferings.value)

    class NavigationList(
        @Json(name = "title")
        val title: String?,

        @Json(name = "data")
        val data: NavigationListData?,
    ) : Widget(WidgetComponent.NavigationList.value)

    class BestSellingDishes(
        @Json(name = "title")
        val title: String?,

        @Json(name = "data")
        val data: BestSellingDishesData?
    ) : Widget(WidgetComponent.BestSellingDishes.value)

    /**
     * As data classes, Slider and HeroBanner compare by title and data only; the inherited
     * component is left out of equals.
     */
    data class Slider(
        @Json(name = "title")
        val title: String?,

        @Json(name = "data")
        val data: WidgetData<SliderItem>?
    ) : Widget(WidgetComponent.Slider.value)

    data class HeroBanner(
        @Json(name = "title")
        val title: String?,

        @Json(name = "data")
        val data: WidgetData<HeroBannerItem>?
    ) : Widget(WidgetComponent.HeroBanner.value)
}
