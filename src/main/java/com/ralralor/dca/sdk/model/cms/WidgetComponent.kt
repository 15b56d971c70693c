/*
 * Maps each widget kind to its JSON tag string. Constant names often differ from the tag, e.g.
 * DiscountBanner uses "discount" and Brands uses "featured-brands".
 */
package com.ralralor.dca.sdk.model.cms

enum class WidgetComponent(val value: String) {
    HeroBanner("banner"),
    RatingDetail("rating-detail"),
    DiscountDetail("discount-detail"),
    Slider("slider"),
    ActiveOrders("active-orders"),
    VerticalOfferings("vertical-offerings"),
    Catalog("catalog"),
    NavigationList("navigation-list"),
    Text("text"),
    HtmlText("html"),
    DiscountBanner("discount"),
    FilterSort("filter-and-sortby"),
    BestSellingDishes("best-selling-component"),
    Brands("featured-brands"),
    Unknown("unknown")
}
