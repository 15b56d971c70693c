/*
 * Pairs a title with UI home sections; it carries no @Json key mappings.
 */
package com.ralralor.dca.sdk.model.cms

import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import app.dca.model.BaseEntity

data class WidgetModel(
    val title: String?,
    val widgets: List<DcaHomeSectionContainer.HomeSection>?,
) : BaseEntity()
