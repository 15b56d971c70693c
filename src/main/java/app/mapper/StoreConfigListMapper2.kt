/*
 * Turns the store config list into a StoreConfigEntity of language choices limited to the session
 * store's country, marking the session's current language as selected.
 */
package app.mapper

import app.delivery.StoreConfigEntity
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import app.mapper.Mapper

class StoreConfigListMapper2 : Mapper<List<StoreConfig>?, StoreConfigEntity> {
    companion object {
    }

    override fun apply(input: List<StoreConfig>?): StoreConfigEntity =
        StoreConfigEntity(
            input?.filter { Session.provideStore()?.countryCode == it.countryCode }?.map {
                DcaSingleSelectSubmit.ItemEntity(
                    id = it.code,
                    image = it.languageFlag,
                    name = it.languageName,
                    selected = Session.provideLanguage() == it.language,
                    extras = mapOf("code" to it.code, "language" to it.language) as Map<String, String>,
                )
            }
        )
}
