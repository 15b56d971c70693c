/*
 * Wraps the nullable item list for a list bottom sheet.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.bottomsheet.list.DcaListBottomSheet

data class ListBottomSheetEntity(val items: List<DcaListBottomSheet.ItemEntity>?) : BaseEntity()
