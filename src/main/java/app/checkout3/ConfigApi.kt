/*
 * Reads and stores CMS modal configs and onboarding flags. It also fetches CMS configurations,
 * store configs and CMS responses through suspending calls that return DcaResult.
 */
package app.checkout3

import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

interface ConfigApi {
    fun getCmsConfigModals(): List<CmsConfigModal>
    fun setCmsConfigModals(models: List<CmsConfigModal>?)
    fun isOnboardingCompleted(): Boolean
    fun setOnboardingCompleted(isCompleted: Boolean)

    fun setRequireOnboarding(isRequired: Boolean)

    /**
     * Returns nothing, so no fetched data reaches the caller directly.
     */
    suspend fun refreshConfig()

    /**
     * Only environment is required; screen size and both onboarding flags may be null.
     */
    suspend fun getCmsConfigurations(
        environment: String,
        screenHeight: Int?,
        screenWidth: Int?,
        requireOnboarding: Boolean?,
        onlyOnboarding: Boolean?
    ): DcaResult<List<CmsConfiguration>>

    suspend fun getStoreConfigs(): DcaResult<List<StoreConfig>>
    suspend fun getCmsResponse(identifier: String, extend: Boolean?): DcaResult<CmsResponse>
}
