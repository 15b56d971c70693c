/*
 * Converts a CMS page response into a WidgetModel of home sections. Widgets from every row and
 * column are gathered into one flat list, and each is turned into one section by its widget type.
 * The page title passes through unchanged. Apart from building the result, mapping a Catalog
 * widget writes its layout into Session, so apply changes shared state.
 */
package app.mapper

import app.checkout5.WidgetTextEntity
import app.extensions.intOrZero
import app.extensions.stripEscapes
import app.resources2.BadgeResources
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.sdk.model.cms.Widget
import com.ralralor.dca.sdk.model.cms.WidgetModel
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.horizontal.catalog.DcaHorizontalProductCatalogList
import com.ralralor.dca.uipack.components.list.vertical.setting.DcaSettingList
import com.ralralor.dca.uipack.components.slider.DcaBannerSlider
import com.ralralor.dca.uipack.components.slider.DcaVideoImageSlider

class CmsResponseToWidgetModelMapper : Mapper<CmsResponse, WidgetModel> {
    override fun apply(input: CmsResponse): WidgetModel {

        val title: String? = input.title

        // Content is a list of rows whose columns are lists of widget lists. The two flatMaps keep
        // row-then-column order, and a null content or null columns add nothing instead of
        // failing.
        val widgets: List<Widget> = input.content?.flatMap { row ->
            row.columns?.flatMap { it }.orEmpty()
        }.orEmpty()

        // Each widget yields exactly one section in the same position, so unmatched types still
        // take a slot as EmptySection. Offerings whose productCount reads as zero or less are
        // dropped, and intOrZero turns a missing count into 0. Text and HtmlText both become
        // HtmlTextSection with escapes stripped, and a missing html gives an empty string.
        val sections = widgets.map {
            // Item lists stay null when a widget has no data or items. Banner and slider items get
            // empty action strings, and every slider item has id 4. ActiveOrders carries no data,
            // only the login state read from Session now. Navigation items reuse identifier as
            // their analyticsName.
            when (it) {
                is Widget.HeroBanner -> DcaHomeSectionContainer.HomeSection.HeroBannerSection(
                    data = it.data?.items?.map { item ->
                        DcaVideoImageSlider.ItemEntity(
                            image = item.image,
                            video = item.source,
                            action = "",
                            actionParam = ""
                        )
                    }
                )

                is Widget.Slider -> DcaHomeSectionContainer.HomeSection.HorizontalOfferingsSection(

                    data = it.data?.items?.map { item ->

                        DcaBannerSlider.ItemEntity(
                            id = 4,
                            image = item.image,
                            label = item.caption1,
                            content = item.caption2,
                            action = "",
                            actionParam = ""
                        )
                    }

                )

                is Widget.ActiveOrders -> DcaHomeSectionContainer.HomeSection.OrderHistoriesSection(
                    data =null,
                    isLogin = Session.isLoggedIn()
                )

                is Widget.VerticalOfferings -> DcaHomeSectionContainer.HomeSection.VerticalOfferingsSection(
                    title = it.title,
                    data = it.data?.items?.filter {verticalOffering->
                        verticalOffering.productCount.intOrZero() > 0
                    }?.map { item ->
                        DcaHorizontalProductCatalogList.ItemEntity(
                            id = item.id,
                            title = item.name,
                            description = item.description,
                            action = "open_plp",
                            actionParam = item.id.toString()
                        )
                    }

                )

                is Widget.Catalog -> {
                    // Every Catalog widget overwrites the stored layout, so with several in one
                    // response the last one wins. The section itself carries no product.
                    Session.holdCatalogLayoutType(it.data.layout)
                    DcaHomeSectionContainer.HomeSection.VerticalProductSection(

                        product = null,

                        )
                }

                is Widget.NavigationList -> DcaHomeSectionContainer.HomeSection.NavigationListSection(
                    title = it.title,
                    data = it.data?.items?.map { item ->
                        DcaSettingList.ItemEntity(
                            analyticsName = item.identifier,
                            description = null,
                            title = item.title,
                            identifier = item.identifier,
                            actionIconRes = BadgeResources.ACTION_ICON,
                            icon = null
                        )
                    }
                )

                is Widget.Text -> DcaHomeSectionContainer.HomeSection.HtmlTextSection(

                    data = WidgetTextEntity(
                        content = it.data?.html?.stripEscapes().orEmpty()
                    )
                )

                is Widget.HtmlText -> DcaHomeSectionContainer.HomeSection.HtmlTextSection(

                    data = WidgetTextEntity(
                        content = it.data?.html?.stripEscapes().orEmpty()
                    )
                )

                else -> DcaHomeSectionContainer.HomeSection.EmptySection()
            }
        }



        return WidgetModel(
            title = title,
            widgets = sections
        )

    }

    companion object

}
