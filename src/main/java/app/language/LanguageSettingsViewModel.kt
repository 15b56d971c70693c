/*
 * Drives a language and store selection screen by loading store and CMS configurations through the
 * CMS service and publishing one immutable UI state flow. Selecting a store switches the session
 * store code, the token language and the Lokalise locale, then refreshes authentication. A
 * successful refresh marks a new language as selected, emits FETCH_STORE and revokes sessions, and
 * that revocation later emits UPDATE_STORE_VIEW. The screen reacts to uiAction values and then
 * clears them, while any error ends loading and is kept in the state.
 */
package app.language

import app.account.api.AccountApi
import app.account.api.CmsService
import app.base2.BaseViewModel
import kotlinx.collections.immutable.toImmutableList
import app.delivery.StoreConfigEntity
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import com.lokalise.sdk.Lokalise
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LanguageSettingsViewModel(
    private val cmsManager: CmsService,
    private val accountManager: AccountApi,
    private val languageListMapper: Mapper<List<StoreConfig>, StoreConfigEntity>,
    private val cmsConfigurationMapper: Mapper<CmsConfiguration, CmsConfigModal>
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(LanguageSettingsUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Holds the last successful store list and stays null until loadStores succeeds, so
     * findStoreConfig finds nothing before then.
     */
    private var storeConfigs: List<StoreConfig>? = null

    fun loadStores() {
        launchInViewModelScopeSupervised {
            cmsManager.getStoreConfigs()
                .doOnSuccess {
                    storeConfigs = it
                    it.let { configurations ->
                        _uiState.update {
                            // A null result is mapped as an empty list, and a null mapper list
                            // leaves languageList null instead of empty.
                            it.copy(languageList = languageListMapper.apply(configurations.orEmpty()).list?.toImmutableList())
                        }
                    }

                    // The flag is set only in launchAuthenticate's success path, so the fetched
                    // configs are persisted only on a reload that follows a store selection.
                    if (uiState.value.isNewLanguageSelected) {
                        saveStoreConfigs()
                    }
                }.doOnError {
                    setError(it)
                }
        }
    }

    fun loadCmsConfigurations(
        id: Int?,
        environment: Int?,
        is_active: Boolean?,
        is_public: Boolean?
    ) {
        launchInViewModelScopeSupervised {
            cmsManager.getCmsConfigurations(id, environment, is_active, is_public)
                .doOnSuccess { configurations ->
                    _uiState.update { state ->
                        state.copy(cmsConfiguration = configurations?.map { cmsConfigurationMapper.apply(it) }?.toImmutableList())
                    }
                    // On failure the profile language path runs instead, which emits
                    // FETCH_PROFILE_LANGUAGE and turns loading off.
                    setLanguageSettingsAction(LanguageUiAction.FETCH_CMS_IMAGES)
                }.doOnError {
                    setProfileLanguage()
                }
        }
    }

    fun saveCmsConfigurations(list: List<CmsConfigModal>) {
        cmsManager.setCmsConfigs(list)
    }

    private fun launchUpdateStoreView(){
        launchInViewModelScopeSupervised {
            accountManager
                .revokeSessions()
                .doOnSuccess {
                    setLanguageSettingsAction(LanguageUiAction.UPDATE_STORE_VIEW)
                }.doOnError {
                    setError(it)
                }
        }
    }

    private fun launchAuthenticate() {
        launchInViewModelScopeSupervised {
            updateLoading(true)
            accountManager
                .refreshAuth()
                .let { result ->
                    result.doOnSuccess {
                        // Loading stays on here, and only setError or setProfileLanguage turn it
                        // off again.
                        _uiState.update { it.copy(isLoading = true, isNewLanguageSelected = true) }
                        setLanguageSettingsAction(LanguageUiAction.FETCH_STORE)
                        // Revocation runs in its own coroutine and is not awaited, so its action
                        // can follow FETCH_STORE at any time.
                        launchUpdateStoreView()
                    }.doOnError {
                        setError(it)
                    }
                }
        }
    }

    fun setProfileLanguage(){
        launchInViewModelScopeSupervised {
            // The deletability result is discarded, and awaiting it only delays the action below
            // until the call returns.
            async { accountManager.isAccountDeletable() }.await()
            setLanguageSettingsAction(LanguageUiAction.FETCH_PROFILE_LANGUAGE)
            updateLoading(false)
        }
    }

    /**
     * Matches the selected item's id against each config's code and returns the first hit or null.
     */
    private fun findStoreConfig(storeCode: String?) =
        this.storeConfigs?.find { it.code == storeCode }

    private fun saveStoreConfigs() {
        cmsManager.setStoreConfigs(this.storeConfigs)
    }

    private fun launchDropContentCaches() {
        launchInViewModelScopeSupervised {
            cmsManager.isUpdateRequired()
        }
    }

    private fun updateLoading(isLoading: Boolean) {
        _uiState.update { it.copy(isLoading = isLoading) }
    }

    fun setError(error: DcaError?) {
        _uiState.update { it.copy(isLoading = false, error = error) }
    }

    fun mapCmsConfigsToNames(configList: List<CmsConfigModal>) = cmsManager.getConfigIds(configList)

    fun onStoreSelected(item: DcaSingleSelectSubmit.ItemEntity?) {
        // The cache check is launched without waiting, so it can still be running while the
        // session is changed below.
        launchDropContentCaches()

        // With no matching config or a null language, the store code, token and locale stay
        // unchanged, but authentication below still runs.
        findStoreConfig(item?.id)?.language?.let { language ->
            val storeCode = item?.extras?.get(key = "code")
            Session.holdStoreCode(storeCode)
            accountManager.setSessionToken(language)
            Lokalise.setLocale(language)
        }

        launchAuthenticate()
    }

    /** Resets the action to NONE once [handled] is done, unless a newer one took its place meanwhile (revokeSessions' answer sets UPDATE_STORE_VIEW on the IO thread while FETCH_STORE's effect runs). */
    fun clearLanguageSettingsAction(handled: LanguageUiAction) =
        _uiState.update { if (it.uiAction == handled) it.copy(uiAction = LanguageUiAction.NONE) else it }

    /**
     * Unlike clearLanguageSettingsAction, this overwrites any pending action without checking it,
     * and it defaults to NONE.
     */
    fun setLanguageSettingsAction(languageSettingsActions: LanguageUiAction = LanguageUiAction.NONE) =
        _uiState.update { it.copy(uiAction = languageSettingsActions) }
}
