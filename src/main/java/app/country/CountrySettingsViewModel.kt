/*
 * Drives a country or store picker screen and exposes its state as a StateFlow of
 * CountrySettingsUiState. The store list loads on creation. Picking a store runs a chain of
 * coroutines: auth refresh, then either a clear-basket prompt or a store view update, then a
 * branch search, then CMS configuration loading and delivery reset. The UI feeds branchCount,
 * searchRange and countryCode through the setters, and it reacts to the uiAction values the chain
 * emits.
 */
package app.country

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import com.lokalise.sdk.Lokalise
import app.ui.ext2.launchInViewModelScopeSupervised
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.extensions.intOrZero
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.mapper.Mapper
import app.delivery.StoreConfigEntity
import app.model2.OnboardingPage
import app.base2.BaseViewModel

class CountrySettingsViewModel(
    private val cmsManager: CmsService,
    private val accountManager: AccountApi,
    private val checkoutManager: CartService,
    private val countryListMapper: Mapper<List<StoreConfig>, StoreConfigEntity>,
    private val cmsConfigurationMapper: Mapper<CmsConfiguration, CmsConfigModal>,
) : BaseViewModel() {

    private val mutableState = MutableStateFlow(CountrySettingsUiState())
    val stateFlow = mutableState.asStateFlow()

    /**
     * Filled from the refreshed auth configuration in authenticate, and also settable by the UI;
     * selectDefaultAddress matches addresses against it.
     */
    private var countryCode: String? = null
    /**
     * Read only by hasBranches, so it must be set before authenticate runs for the clear-basket
     * prompt to appear.
     */
    private var branchCount: Int? = null
    /**
     * Skip and limit passed unchanged to loadCmsConfigurations after a successful branch search.
     */
    private var searchRange: Pair<Int?, Int?>? = null
    val cartFlow
        get() = checkoutManager.observeCheckoutState()

    val cmsSourceType: OnboardingPage
        get() = cmsManager.getNextPage(OnboardingPage.Unknown)

    /**
     * Because && short-circuits, the address comparison runs only when door-delivery-only mode is
     * active.
     */
    fun hasAddressInOtherCountryFlag() =
        Session.provideIsOnlyDoorDeliveryActive() && hasAddressInOtherCountry()

    init {
        // Runs at construction, so the country list starts loading before the UI subscribes.
        loadStores()
    }

    // Logged in: true when no saved address belongs to the store's country; guests: compares the current address.
    private fun hasAddressInOtherCountry(): Boolean =
        if (Session.isLoggedIn()) Session.provideAddresses()?.none { it.countryId == Session.provideStoreConfig()?.countryCode }
            ?: false else Session.provideCurrentAddress()?.countryId != Session.provideStoreConfig()?.countryCode

    /**
     * Replaces the current address only when its country differs from countryCode. It prefers a
     * default address in that country, then any address in that country, and sets null when none
     * match. Example: with countryCode DE, current address FR and addresses [A(DE), B(DE,
     * default)], B is chosen.
     */
    private fun selectDefaultAddress() {
        val isCurrentAddressPresent =
            Session.provideCurrentAddress()?.countryId == countryCode
        if (!isCurrentAddressPresent) {
            val newDefaultAddress = Session.provideAddresses()
                ?.find { it.countryId == countryCode && it.isDefault == true }
                ?: Session.provideAddresses()?.find { it.countryId == countryCode }

            Session.setCurrentAddress(newDefaultAddress)
        }
    }

    private fun setLoading(isLoading: Boolean = true) {
        mutableState.update {
            it.copy(isLoading = isLoading)
        }
    }

    fun setError(error: DcaError? = null) {
        mutableState.update {
            // Also clears isLoading, so an error always ends the spinner.
            it.copy(isLoading = false, error = error)
        }
    }

    fun setUiAction(uiAction: CountrySettingsAction = CountrySettingsAction.NONE) {
        mutableState.update {
            it.copy(uiAction = uiAction)
        }
    }

    private fun updateStoreView() {
        launchInViewModelScopeSupervised {
            accountManager.revokeSessions()
                .doOnSuccess {
                    selectDefaultAddress()
                    // The branch search runs on both outcomes; a failed revocation only adds an
                    // error to the state.
                    searchBranch()
                }
                .doOnError {
                    searchBranch()
                    setError(it)
                }
        }
    }

    private fun authenticate() {
        launchInViewModelScopeSupervised {
            setLoading()
            accountManager.refreshAuth()
                .doOnSuccess {
                    setCountryCode(it?.configuration?.store?.countryCode)
                    DcaPhoneNumberInput.setCountryOrDefault(getCountryCode())
                    // Prompts the UI to clear the basket when branches exist, and clearBasket
                    // later resumes the chain through updateStoreView. With no branches, the chain
                    // goes straight to the store view update.
                    if (hasBranches())
                        // Loading is switched off here because the chain pauses until the user
                        // responds.
                        setUiAction(CountrySettingsAction.CLEAR_BASKET).also { setLoading(false) }
                    else updateStoreView()
                }
                .doOnError { setError(it) }
        }
    }

    private suspend fun logoutAndReset() {
        accountManager.setDeliveryInformation(null)
        checkoutManager.validateCart()
    }

    private fun loadCmsConfigurations(skip: Int?, limit: Int?) {
        launchInViewModelScopeSupervised {
            cmsManager.getCmsConfigurations(skip, limit, true, false)
                .doOnSuccess {
                    val list = it?.map { config -> cmsConfigurationMapper.apply(config) }
                    mutableState.update { oldState ->
                        oldState.copy(
                            cmsConfiguration = list?.toImmutableList()
                        )
                    }
                    // FETCH_CMS_IMAGES is emitted on both success and failure, so the UI proceeds
                    // even without configurations.
                    setUiAction(CountrySettingsAction.FETCH_CMS_IMAGES)
                }
                .doOnError {
                    setUiAction(CountrySettingsAction.FETCH_CMS_IMAGES)
                }
        }
    }

    private fun loadStores() {
        launchInViewModelScopeSupervised {
            cmsManager.getStoreConfigs()
                .doOnSuccess { result ->
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            countryList = countryListMapper.apply(result.orEmpty()).list?.toImmutableList()
                        )
                    }
                }
                .doOnError { setError(it) }
        }
    }

    fun updateCmsConfigList(configurations: List<CmsConfigModal>) {
        cmsManager.setCmsConfigs(configurations)
    }

    fun setCmsAvailable(isAvailable: Boolean) {
        cmsManager.setOnboardingDone(isAvailable)
    }

    fun isCmsReady(): Boolean = cmsManager.isOnboardingDone()

    fun searchBranch() {
        launchInViewModelScopeSupervised {
            // Asks for up to 1000 branches starting at offset 0; the result itself is not read,
            // only success gates the next steps.
            checkoutManager.getBranches(0, 1000, null)
                .doOnSuccess {
                    loadCmsConfigurations(searchRange?.first, searchRange?.second)
                    // Runs after loadCmsConfigurations has launched its own coroutine, so it does
                    // not wait for the CMS fetch to finish.
                    logoutAndReset()
                }
                .doOnError { setError(it) }
        }
    }

    fun selectStore(item: DcaSingleSelectSubmit.ItemEntity?) {
        launchInViewModelScopeSupervised {
            // The store code is held before authentication so the refresh works against the newly
            // picked store.
            Session.holdStoreCode(item?.extras?.get("code"))
            // Session token, locale and update check happen only when the item carries a language
            // extra; authentication runs regardless.
            item?.extras?.get("language")?.let { language ->
                accountManager.setSessionToken(language)
                Lokalise.setLocale(language)
                cmsManager.isUpdateRequired()
            }
            authenticate()
        }
    }

    /**
     * True only for a positive count.
     */
    private fun hasBranches(): Boolean = branchCount.intOrZero() > 0

    fun setBranchCount(count: Int?) {
        this.branchCount = count
    }

    fun setSearchRange(range: Pair<Int?, Int?>?) {
        searchRange = range
    }

    fun getSearchRange(): Pair<Int?, Int?>? = searchRange

    fun setCountryCode(code: String?) {
        countryCode = code
    }

    fun getCountryCode(): String? = countryCode

    /**
     * Despite the name, this only toggles the clear-basket bottom sheet flag.
     */
    fun setRefreshing(isRefreshing: Boolean) {
        mutableState.update {
            it.copy(showClearBasketBottomSheet = isRefreshing)
        }
    }

    fun applyCmsConfigurations(cmsConfigModalList: List<CmsConfigModal>?): List<String?> {
        // Onboarding is marked done exactly when the list has at least one entry; null and empty
        // both mark it not done.
        setCmsAvailable(!cmsConfigModalList.isNullOrEmpty())
        return cmsManager.getConfigIds(cmsConfigModalList)
    }

    fun clearBasket() {
        launchInViewModelScopeSupervised {
            // Hides the bottom sheet while the cart check runs.
            mutableState.update { it.copy(isLoading = true, showClearBasketBottomSheet = false) }
            checkoutManager.checkCartValid()
                .doOnSuccess {
                    // Re-enters the store update chain that authenticate paused for the
                    // clear-basket prompt.
                    updateStoreView()
                    setLoading(false)
                }
                .doOnError { setError(it) }
        }
    }
}
