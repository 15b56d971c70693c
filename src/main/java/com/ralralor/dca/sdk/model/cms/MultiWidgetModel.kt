/*
 * Pairs a title with a HomeSection list and extends BaseEntity; unlike the other models here, it
 * carries no Moshi key annotations.
 */
package com.ralralor.dca.sdk.model.cms

import app.dca.model.BaseEntity
import app.home.section.HomeSection

data class MultiWidgetModel(
    val title: String?,
    val widgets: List<HomeSection>?
) : BaseEntity()
