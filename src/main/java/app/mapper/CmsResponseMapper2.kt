/*
 * Converts a nullable CMS response into a MultiWidgetModel for the home screen. It keeps the title
 * and flattens every row's columns into one ordered widget list. Each widget is mapped by type to
 * a HomeSection, and any unmatched type becomes an EmptySection. Most sections get fixed or empty
 * data: only hero banners carry item data, and active orders read the login state from Session
 * when apply runs.
 */
package app.mapper

import app.home.section.HomeSection
import app.mapper.Mapper
import app.res.DrawableIds
import app.resources2.BadgeResources
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.sdk.model.cms.MultiWidgetModel
import com.ralralor.dca.sdk.model.cms.Widget
import com.ralralor.dca.uipack.components.discount.DcaDiscountBanner
import com.ralralor.dca.uipack.components.slider.DcaMultiHomeBannerSlider
import com.ralralor.dca.uipack.components.slider.DcaVideoImageSlider
import com.ralralor.dca.uipack.components.tabs.DcaActionTabs

/**
 * Holds no state, so each apply call builds a new model from its input alone.
 */
class CmsResponseMapper2 constructor(
) : Mapper<CmsResponse?, MultiWidgetModel> {

    /**
     * A null response or null content gives an empty widget list. A row whose columns are null
     * contributes nothing, so a response with two rows of 3 and 0 widgets yields 3 sections.
     */
    override fun apply(input: CmsResponse?): MultiWidgetModel {
        return MultiWidgetModel(
            title = input?.title,
            // All widgets of all rows and columns, in order
            widgets = input?.content
                .orEmpty()
                .flatMap { it.columns.orEmpty() }
                .flatten()
                .map { widget ->
                    when (widget) {
                        is Widget.HeroBanner -> HomeSection.HeroBannerSection(
                            widget.data
                                ?.items
                                ?.map {
                                    // Each banner item keeps only its image and source, and the
                                    // two remaining fields are empty strings. When the widget's
                                    // data or items is null, the section receives a null entity
                                    // rather than an empty slider.
                                    DcaVideoImageSlider.ItemEntity(
                                        it.image,
                                        it.source,
                                        "",
                                        ""
                                    )
                                }
                                ?.let { DcaMultiHomeBannerSlider.Entity(null, it) }
                        )
                        is Widget.DiscountBanner -> HomeSection.SingleDiscountBannerSection(
                            DcaDiscountBanner.DiscountBannerEntity(
                                DrawableIds.discountIcon
                            )
                        )
                        is Widget.FilterSort -> HomeSection.ActionTabsSection(
                            listOf(
                                DcaActionTabs.ItemEntity(1, "FILTERS", BadgeResources.filtersIcon),
                                DcaActionTabs.ItemEntity(2, "SORT_BY", BadgeResources.sortIcon),
                            )
                        )
                        is Widget.VerticalOfferings -> HomeSection.HorizontalCategoryListSection(data = mutableListOf())
                        is Widget.BestSellingDishes -> HomeSection.SimpleHorizontalSliderSection(widget.title, null)
                        is Widget.Brands -> HomeSection.RestaurantListSection(widget.title, emptyList())
                        is Widget.ActiveOrders -> HomeSection.OrderHistoriesSection(
                            Session.isLoggedIn(),
                            null
                        )
                        else -> HomeSection.EmptySection()
                    }
                }
        )
    }

    companion object
}
