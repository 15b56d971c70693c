/*
 * Wraps a nullable list of catalog container items, with no default.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer

data class CatalogContainerEntity(
    val items: List<DcaCatalogContainer.ItemEntity>?,
) : BaseEntity()
