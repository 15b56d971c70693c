/*
 * Maps one StoreConfig to a single-select row for choosing a store, using the store view id as the
 * row id and carrying code and language in extras.
 */
package app.mapper

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import app.mapper.Mapper

class StoreConfigMapper : Mapper<StoreConfig, DcaSingleSelectSubmit.ItemEntity> {
    companion object {
    }

    override fun apply(input: StoreConfig): DcaSingleSelectSubmit.ItemEntity {
        return DcaSingleSelectSubmit.ItemEntity(
            id = input.storeViewId,
            image = input.countryFlag,
            name = input.displayText,
            selected = Session.provideStoreCode() == input.code,
            extras = mapOf("code" to input.code, "language" to input.language) as Map<String, String>,
        )
    }
}
