/*
 * Declares the CMS and store-configuration contract: fetching CMS content, store configs and
 * screen-sized CMS configurations, caching them through setters, and tracking onboarding progress.
 * Suspend members return DcaResult, while the plain members read or write values held by the
 * implementation. getNextPage steps through OnboardingPage values.
 */
package app.account.api

import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

import app.model2.OnboardingPage

interface CmsService {

    fun getCmsConfig(): CmsConfigModal?
    fun setCmsConfigs(cmsConfig: List<CmsConfigModal>?)
    fun getCmsConfigList(): List<CmsConfigModal>?
    fun getDefaultCmsConfig(): CmsConfigModal?

    fun getNextPage(currentPage: OnboardingPage): OnboardingPage

    fun isOnboardingDone(): Boolean
    fun setOnboardingDone(setDone: Boolean)
    /**
     * Maps a list of config models to their id strings. A null list is accepted.
     */
    fun getConfigIds(configDetails: List<CmsConfigModal>?): List<String>
    fun setStoreConfigs(configs: List<StoreConfig>?)

    suspend fun fetchCmsByIdentifier(identifier: String?): DcaResult<CmsResponse>
    suspend fun fetchCms(): DcaResult<CmsResponse>
    suspend fun getStoreConfigs(): DcaResult<List<StoreConfig>?>
    /**
     * Screen height and width are passed so the returned configurations can be sized to the
     * screen. Every argument is nullable.
     */
    suspend fun getCmsConfigurations( screenHeight: Int?, screenWidth: Int?, requireOnboarding: Boolean?, onlyOnboarding: Boolean? ): DcaResult<List<CmsConfiguration>?>
    suspend fun isUpdateRequired(): DcaResult<Boolean?>

}
