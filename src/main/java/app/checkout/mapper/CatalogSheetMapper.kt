/*
 * Turns catalog container items into bottom-sheet list rows, one row per item in input order,
 * carrying the title and total count as text.
 */
package app.checkout.mapper

import app.delivery.ListBottomSheetEntity
import app.mapper.Mapper
import com.ralralor.dca.uipack.components.bottomsheet.list.DcaListBottomSheet
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer

class CatalogSheetMapper :
    Mapper<List<DcaCatalogContainer.ItemEntity?>?, ListBottomSheetEntity> {

    companion object {

    }

    override fun apply(input: List<DcaCatalogContainer.ItemEntity?>?): ListBottomSheetEntity {
        val listBottomSheet = input?.map {
            // Null ids or counts become the text "null" through toString, and a null input list
            // yields null items.
            DcaListBottomSheet.ItemEntity(
                id = it?.id.toString(),
                content = it?.header?.title,
                textCount = it?.header?.totalCount.toString()
            )
        }
        return ListBottomSheetEntity(
            items = listBottomSheet
        )
    }
}
