/*
 * Reduces a CMS response to one content entity by walking every content block, then its columns,
 * then each column's widgets in order. HTML text widgets become text entities and navigation lists
 * become settings entities, while any other widget type maps to null.
 */
package app.mapper

import app.delivery.CmsContent
import app.extensions.stripEscapes
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.sdk.model.cms.Widget
import app.mapper.Mapper
import settings.AppSettingListEntity

class CmsResponseMapper : Mapper<CmsResponse?, CmsContent?> {
    /**
     * A missing data or html field gives empty content; otherwise escapes are removed with
     * stripEscapes.
     */
    private fun mapHtmlText(widget: Widget.HtmlText): CmsContent.CmsTextEntity {
        return CmsContent.CmsTextEntity(
            content = widget.data?.html?.let {
                it.stripEscapes()
            } ?: "",
        )
    }

    /**
     * Each navigation item's identifier serves as both its analytics name and its identifier, and
     * all items share one icon. A null items list passes through as null.
     */
    private fun mapNavigationList(widget: Widget.NavigationList): CmsContent.CmsSettingsEntity {
        return CmsContent.CmsSettingsEntity(
            widget.data?.items?.map { it ->
                AppSettingListEntity(
                    analyticsName = it.identifier,
                    title = it.title,
                    identifier = it.identifier,
                    actionIconRes = BadgeResources.navigationItemIcon,
                )
            },
        )
    }

    // Every widget overwrites the result, so the last widget of the response decides it.
    override fun apply(input: CmsResponse?): CmsContent? {
        // Stays null for a null response, null content or no widgets, and an unsupported last
        // widget also leaves it null.
        var result: CmsContent? = null
        input?.let {
            it.content?.forEach {
                it.columns?.forEach {
                    it.forEach {
                        it.let { widget ->
                            result = when (widget) {
                                is Widget.HtmlText -> mapHtmlText(widget)
                                is Widget.NavigationList -> mapNavigationList(widget)
                                else -> null
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    companion object
}
