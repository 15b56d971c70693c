/*
 * Lists the store configs that share the current store's language as single-select items, one per
 * config. The item whose code equals the session's store code is marked as selected.
 */
package app.mapper

import app.delivery.StoreConfigEntity
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import app.mapper.Mapper

class StoreConfigListMapper : Mapper<List<StoreConfig>, StoreConfigEntity> {
    override fun apply(input: List<StoreConfig>): StoreConfigEntity {
        return StoreConfigEntity(
            input.filter {
                // The session store is read again for each config; when it is null, only configs
                // whose language is also null are kept.
                it.language == Session.provideStore()?.language
            }.map { val data = it
                DcaSingleSelectSubmit.ItemEntity(
                    id = data.code,
                    name = data.countryName,
                    image = data.countryFlag,
                    selected = Session.provideStoreCode() == data.code,
                    extras = mapOf("code" to data.code, "language" to data.language) as Map<String, String>,
                    countryCode = data.countryCode,
                )
            },
        )
    }

    companion object
}
