/*
 * Implements CmsService mostly by delegating to a ConfigApi repository, adding a few checks, fixed
 * constants and filtering of its own. The suspend fetch methods return DcaResult values from the
 * repository. The modal list saved through setCmsConfigs is read back later and split by page
 * value into welcome, registration and ordered onboarding entries. setStoreConfigs turns the store
 * configs into the repository's onboarding flag. getNextPage builds the page sequence from the
 * same stored modals.
 */
package app.account2

import app.account.api.CmsService
import app.checkout3.ConfigApi
import app.extensions.intOrZero
import app.model2.OnboardingPage
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

class CmsManagerImpl(private val cmsRepository: ConfigApi) : BaseManager(), CmsService {
    companion object {
        private const val CMS_IDENTIFIER_HOME = "home"
        private const val CMS_PLATFORM_MOBILE = "mobile"
    }

    override suspend fun fetchCms(): DcaResult<CmsResponse> {
        return fetchCmsByIdentifier(CMS_IDENTIFIER_HOME)
    }

    /**
     * A null or empty identifier fails with an invalid-params error and never reaches the
     * repository; any other identifier is passed on with the flag set to true.
     */
    override suspend fun fetchCmsByIdentifier(identifier: String?): DcaResult<CmsResponse> {
        if (identifier.isNullOrEmpty()) {
            return DcaResult.Fail(errorFactory.createInvalidParamsError("Invalid identifier"))
        }
        return cmsRepository.getCmsResponse(identifier, true)
    }

    /**
     * The platform is always the mobile constant; the remaining filters pass through unchanged,
     * nulls included.
     */
    override suspend fun getCmsConfigurations(
        screenHeight: Int?, screenWidth: Int?, requireOnboarding: Boolean?, onlyOnboarding:
        Boolean?
    ): DcaResult<List<CmsConfiguration>?> =
        cmsRepository.getCmsConfigurations(CMS_PLATFORM_MOBILE, screenHeight, screenWidth,
            requireOnboarding, onlyOnboarding)

    override suspend fun getStoreConfigs(): DcaResult<List<StoreConfig>?> {
        return cmsRepository.getStoreConfigs()
    }

    override fun setStoreConfigs(configs: List<StoreConfig>?) {
        // Counts the configs whose language equals the session language, and onboarding is
        // required only when more than one matches. For example, two matching configs give true
        // and one gives false. With a null list the count is null before intOrZero is applied.
        val requireOnboarding = configs?.count { it.language == Session.provideLanguage() }.intOrZero() > 1
        return cmsRepository.setRequireOnboarding(requireOnboarding)
    }

    override fun setCmsConfigs(cmsConfig: List<CmsConfigModal>?) {
        cmsRepository.setCmsConfigModals(cmsConfig)
    }

    override fun getCmsConfig(): CmsConfigModal? {
        // Returns the first stored modal for the Welcome page, or null when none matches or
        // nothing is stored.
        return cmsRepository.getCmsConfigModals()?.firstOrNull { it.page.equals(OnboardingPage.Welcome.value) }
    }

    override fun getDefaultCmsConfig(): CmsConfigModal? {
        // Uses the same first-match lookup as getCmsConfig, but for the Registration page.
        return cmsRepository.getCmsConfigModals()?.firstOrNull { it.page.equals(OnboardingPage.Registration.value) }
    }

    override fun getCmsConfigList(): List<CmsConfigModal>? {
        // Keeps only the Onboarding-page modals and sorts them by onboardingPageOrder through
        // CmsOrderComparator.
        return cmsRepository.getCmsConfigModals()?.filter { it.page.equals(OnboardingPage.Onboarding.value) }?.sortedWith(CmsOrderComparator())
    }

    override fun isOnboardingDone(): Boolean {
        return cmsRepository.isOnboardingCompleted()
    }

    override fun setOnboardingDone(setDone: Boolean) {
        cmsRepository.setOnboardingCompleted(setDone)
    }

    override suspend fun isUpdateRequired(): DcaResult<Boolean?> {
        // Triggers a refresh, then returns Success(true) whatever the refresh did.
        cmsRepository.refreshConfig()
        return DcaResult.Success(true)
    }

    // Collects the page design images and brand logos of every configuration.
    override fun getConfigIds(configDetails: List<CmsConfigModal>?): List<String> {
        // A null list gives an empty list, and null URLs and logos are dropped. For each modal,
        // the background image comes first, then the rendered image, then its logos.
        return configDetails?.flatMap { cmsConfigModal ->
            val pageDesign = cmsConfigModal.pageDesign
            listOfNotNull(
                pageDesign?.backgroundImageUrl,
                pageDesign?.renderedImageUrl,
                *(cmsConfigModal.brandList?.mapNotNull { it.logo }?.toTypedArray() ?: emptyArray()),
            )
        } ?: emptyList()
    }

    fun getModals(): List<CmsConfigModal>? {
        return cmsRepository.getCmsConfigModals()
    }

    override fun getNextPage(currentPage: OnboardingPage): OnboardingPage {
        val modals = getModals()
        // Maps every stored modal's page to an OnboardingPage; when nothing is stored, nextPage
        // receives null.
        val pageList = modals?.map { OnboardingPage.fromValue(it.page) }
        return OnboardingPage.nextPage(currentPage, pageList)
    }
}
