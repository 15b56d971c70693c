/*
 * Wraps an optional list of single-select submit items as a BaseEntity.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit

data class StoreConfigEntity(
    val list: List<DcaSingleSelectSubmit.ItemEntity>?
) : BaseEntity()
