/*
 * Holds the language settings screen state: loading, whether a new language was picked, the CMS
 * configuration and language list as Async loads, the pending action, and an error.
 */
package app.language

import async.Async
import async.uninitialized
import app.profile.ErrorState
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit.ItemEntity

data class LanguageSettingsUiState(
    val isLoading: Boolean = false,
    val isNewLanguageSelected: Boolean = false,
    val cmsConfiguration: Async<CmsConfigModal>? = uninitialized(),
    val languageList: Async<ItemEntity>? = uninitialized(),
    val uiAction: LanguageUiAction = LanguageUiAction.FETCH_STORE,
    override val error: DcaError? = null
): ErrorState()
