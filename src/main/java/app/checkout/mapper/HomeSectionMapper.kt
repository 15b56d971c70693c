/*
 * Flattens a brand's CMS content grid into widgets and turns each widget into one home-screen
 * section, picked by widget type. Rows and columns are read in order, so the sections follow the
 * layout reading order. Widget types not listed fall back to an empty section.
 */
package app.checkout.mapper

import app.checkout5.WidgetTextEntity
import app.delivery.HomeContentEntity
import app.extensions.intOrZero
import app.extensions.stripEscapes
import app.resources2.BadgeResources
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BrandItem
import com.ralralor.dca.sdk.model.cms.Widget
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.horizontal.catalog.DcaHorizontalProductCatalogList
import com.ralralor.dca.uipack.components.list.vertical.setting.DcaSettingList
import com.ralralor.dca.uipack.components.slider.DcaBannerSlider
import com.ralralor.dca.uipack.components.slider.DcaVideoImageSlider
import app.mapper.Mapper

open class HomeSectionMapper : Mapper<BrandItem?, HomeContentEntity> {

    override fun apply(input: BrandItem?): HomeContentEntity {
        // Walks rows, then each row's columns, then each column's widgets; a null brand, content
        // or columns list simply adds nothing.
        val widgets = mutableListOf<Widget>()

        input?.content?.forEach { row ->
            row.columns?.forEach { column ->
                column.forEach { widget ->
                    widgets.add(widget)
                }
            }
        }

        // The result has exactly one section per widget in the same order, for example three
        // widgets give three sections.
        val sections = widgets.map { widget ->
            when (widget) {
                is Widget.HeroBanner -> {
                    // Hero banners take their slides from the brand's gallery, not from the widget
                    // itself, so every hero banner widget shows the same gallery; a null gallery
                    // gives null entities.
                    val entities = input?.gallery?.map {
                        DcaVideoImageSlider.ItemEntity(image = it.original, video = it.videoUrl, "", "")
                    }
                    DcaHomeSectionContainer.HomeSection.HeroBannerSection(entities)
                }

                is Widget.Slider -> {
                    // Slider items all get the same fixed id 4L and empty action strings.
                    val entities = widget.data?.items?.map {
                        DcaBannerSlider.ItemEntity(
                            id = 4L,
                            image = it.image,
                            label = it.caption1,
                            content = it.caption2,
                            action = "",
                            actionParam = ""
                        )
                    }
                    DcaHomeSectionContainer.HomeSection.HorizontalOfferingsSection(entities)
                }

                is Widget.ActiveOrders -> {
                    // Order histories carry only the login state; no order data is passed here.
                    DcaHomeSectionContainer.HomeSection.OrderHistoriesSection(Session.isLoggedIn(), null)
                }

                is Widget.Catalog -> {
                    // Catalog widgets map to a catalog section here, because the first matching branch
                    // of a when wins.
                    DcaHomeSectionContainer.HomeSection.CatalogSection(null, widget.data.layout)
                }

                is Widget.VerticalOfferings -> {
                    val entities = widget.data?.items
                        ?.filter { it.productCount.intOrZero() > 0 } // 0 olmayanları al
                        ?.map {
                            // Each kept offering opens a product list page, with the offering id
                            // as a string as its parameter.
                            DcaHorizontalProductCatalogList.ItemEntity(
                                id = it.id,
                                title = it.name,
                                description = it.description,
                                action = "open_plp",
                                actionParam = it.id.toString()
                            )
                        }
                    DcaHomeSectionContainer.HomeSection.VerticalOfferingsSection(widget.title, entities)
                }

                is Widget.Catalog -> {
                    DcaHomeSectionContainer.HomeSection.CatalogSection(null, widget.data.layout)
                }

                is Widget.NavigationList -> {
                    // The item identifier is used both as the analytics name and as the
                    // identifier.
                    val entities = widget.data?.items?.map {
                        DcaSettingList.ItemEntity(
                            analyticsName = it.identifier,
                            title = it.title,
                            null,
                            identifier = it.identifier,
                            actionIconRes = BadgeResources.iconRes
                        )
                    }
                    DcaHomeSectionContainer.HomeSection.NavigationListSection(widget.title, entities)
                }

                is Widget.Text -> {
                    // Missing html becomes an empty string, so a text section is still produced.
                    val text = widget.data?.html?.stripEscapes() ?: ""
                    val entity = WidgetTextEntity(text)
                    DcaHomeSectionContainer.HomeSection.HtmlTextSection(entity)
                }

                is Widget.HtmlText -> {
                    // HtmlText widgets build the same kind of section as Text widgets.
                    val text = widget.data?.html?.stripEscapes() ?: ""
                    val entity = WidgetTextEntity(text)
                    DcaHomeSectionContainer.HomeSection.HtmlTextSection(entity)
                }

                else -> {
                    // Any other widget type still gets a placeholder section, which keeps sections
                    // one-to-one with widgets.
                    DcaHomeSectionContainer.HomeSection.EmptySection()
                }
            }
        }
        return HomeContentEntity(sections)
    }

    companion object
}
