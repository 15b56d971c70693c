/*
 * Wraps a nullable list of home section widgets.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer

data class HomeContentEntity(val widgets: List<DcaHomeSectionContainer.HomeSection>?) : BaseEntity()
