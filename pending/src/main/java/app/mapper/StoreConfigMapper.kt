package app.mapper

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import v.Mapper

class StoreConfigMapper : Mapper<StoreConfig, DcaSingleSelectSubmit.ItemEntity> {
    companion object {
    }

    override fun apply(input: StoreConfig): DcaSingleSelectSubmit.ItemEntity {
        return DcaSingleSelectSubmit.ItemEntity(
            title = input.storeViewId,
            icon = input.countryFlag,
            displayText = input.displayText,
            isSelected = Session.provideStoreCode() == input.code,
            data = mapOf("code" to input.code, "language" to input.language),
        )
    }
}
