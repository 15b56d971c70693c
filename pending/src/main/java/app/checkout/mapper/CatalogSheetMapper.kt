package app.checkout.mapper

import app.delivery.ListBottomSheetEntity
import app.mapper.Mapper
import com.ralralor.dca.uipack.components.bottomsheet.list.DcaListBottomSheet
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer

class CatalogSheetMapper :
    Mapper<List<DcaCatalogContainer.CatalogGroup?>?, ListBottomSheetEntity> {

    companion object {

    }

    override fun apply(input: List<DcaCatalogContainer.CatalogGroup?>?): ListBottomSheetEntity {
        val listBottomSheet = input?.map {
            DcaListBottomSheet.ListItemEntity(
                id = it?.id.toString(),
                text = it?.info?.title,
                subText = it?.info?.count.toString(),
                tag = it?.tag
            )
        }
        return ListBottomSheetEntity(
            items = listBottomSheet
        )
    }
}
