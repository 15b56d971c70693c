/*
 * Serves configuration and CMS content by combining remote SiteConfigApi requests with flags and
 * modal lists kept in a local CheckoutView. Each suspend fetch runs inside executeApiCall and
 * returns a DcaResult, not the raw response. The non-suspend setters and getters touch only local
 * state, plus Session for the onboarding flag.
 */
package app.account3

import app.checkout3.CheckoutView
import app.checkout3.ConfigApi
import app.checkout3.ErrorAwareBase
import app.commerce.executeApiCall
import app.network.api.SiteConfigApi
import app.resources2.DcaSdk
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.sdk.model.request.cms.CmsConfigurationRequest
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

class CmsRepositoryImpl(
    private val cmsServices: SiteConfigApi,
    private val defaultLocalDataSource: CheckoutView,
) : ErrorAwareBase(), ConfigApi {
    override fun setCmsConfigModals(modals: List<CmsConfigModal>?) {
        defaultLocalDataSource.setConfigModals(list = modals)
    }

    override suspend fun getStoreConfigs(): DcaResult<List<StoreConfig>> = executeApiCall {
        // A missing websiteId is sent as an empty string.
        cmsServices.getStoreConfigs(DcaSdk.getInstance().websiteId.orEmpty())
    }

    override fun setRequireOnboarding(visible: Boolean) {
        // The same value goes to both the local store and Session, so the two stay in step.
        defaultLocalDataSource.setTermsVisible(visible)
        Session.holdMultipleStoreActive(visible)
    }

    override suspend fun getCmsResponse(page: String, isMobile: Boolean?): DcaResult<CmsResponse> {
        return executeApiCall {
            // Maps the tri-state flag to the API's numeric form: true gives 1, false gives 0, and
            // null leaves extend as null.
            val client = when (isMobile) {
                true -> 1
                false -> 0
                else -> null
            }
            cmsServices.getCmsPage(
                identifier = page,
                extend = client,
            )
        }
    }

    override fun isOnboardingCompleted() = defaultLocalDataSource.isReady()

    override fun getCmsConfigModals(): List<CmsConfigModal> {
        // A null list from the local source becomes empty, so callers never see null.
        return defaultLocalDataSource.getConfigModals().orEmpty()
    }

    override fun setOnboardingCompleted(isCompleted: Boolean) {
        defaultLocalDataSource.setDoorDeliveryOnly(isCompleted)
    }

    override suspend fun refreshConfig() {
        // Delegates entirely to reset from ErrorAwareBase.
        reset()
    }

    override suspend fun getCmsConfigurations(
        environment: String,
        screenHeight: Int?,
        screenWidth: Int?,
        requireOnboarding: Boolean?,
        onlyOnboarding: Boolean?,
    ): DcaResult<List<CmsConfiguration>> {
        // Nullable arguments are copied into the request unchanged.
        val request = CmsConfigurationRequest(
            environment = environment,
            screenHeight = screenHeight,
            screenWidth = screenWidth,
            requireOnboarding = requireOnboarding,
            onlyOnboarding = onlyOnboarding,
        )
        return executeApiCall {
            cmsServices.getCmsConfigurations(request = request)
        }
    }
}
