/*
 * Splash-screen view model that runs account, cart, CMS and deep-link calls in supervised
 * view-model coroutines and publishes each outcome through a LiveData exposed read-only to the
 * screen. Most loaders first mark their LiveData as fetching and then write the returned DcaResult
 * into the state object that call returned. Between calls it keeps plain fields set by the screen
 * or by successful loads: deep link, navigation target, store configs, auth and the signed-in
 * snapshot. For logoutRequested to mean anything, checkLogout must run before authenticate stores
 * a renewed auth.
 */
package app.checkout4

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.account.api.ProductService
import app.base2.BaseViewModel
import app.checkout5.DeliveryType
import app.commerce.addDaysToMillis
import app.delivery.DeliveryTypePickerEntity
import app.extensions.doOnSuccess
import app.livedata.SingleEventLiveData
import app.livedata.setFetching
import app.livedata.setMapped
import app.livedata.setMappedList
import app.livedata.setResult
import app.mapper.Mapper
import app.model2.OnboardingPage
import app.ui.ext2.launchInViewModelScopeSupervised
import app.util.parseDistance
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.framework.deepLink.DeepLink
import com.ralralor.dca.framework.deepLink.DeepLinkFetcher
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.checkout.OrderVerify
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.sdk.model.product.MultiSearchProductResponse
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import nav.deeplink.DeepLinkTarget

/**
 * Each dependency is injected, so the view model holds no client of its own, and every write to
 * persistent session or cart state goes through these managers or Session.
 */
class SplashViewModel(
    private val accountManager: AccountApi,
    private val checkoutManager: CartService,
    private val cmsManager: CmsService,
    private val productManager: ProductService,
    private val deepLinkFetcher: DeepLinkFetcher,
    private val deliveryTypesMapper: Mapper<List<BranchCode>, DeliveryTypePickerEntity>,
    private val cmsConfigurationMapper: Mapper<CmsConfiguration, CmsConfigModal>,
) : BaseViewModel() {
    /**
     * Read from checkoutManager on every access rather than cached, so clearExpiredGuestInfo
     * always sees the current value.
     */
    private val guestInformation: GuestInformation?
        get() = checkoutManager.getGuestInformation()

    private var navigation: DeepLinkTarget? = null
    private var deepLink: DeepLink? = null
    /**
     * Filled only by loadStoreConfig when its call succeeds; it stays null until then and after a
     * failure.
     */
    private var storeConfigs: List<StoreConfig>? = null
    private var auth: Auth? = null
    private val authResult = MutableLiveData<DcaResult<Auth>>()
    private val booleanResult = MutableLiveData<DcaResult<Boolean>>()
    private val branchesResult = SingleEventLiveData<DcaResult<Branches>>()
    private var deepLinkResult = MutableLiveData<DcaResult<DeepLink>>()
    private val storeConfigsResult = MutableLiveData<DcaResult<List<StoreConfig>>>()
    private val orderVerifyResult = SingleEventLiveData<DcaResult<OrderVerify>>()
    private val cartResult = MutableLiveData<DcaResult<Cart>>()
    private val deliveryTypesResult = SingleEventLiveData<DcaResult<DeliveryTypePickerEntity>>()
    private val cmsConfigsResult = MutableLiveData<DcaResult<List<CmsConfigModal>>>()
    private val productSearchResult = MutableLiveData<DcaResult<MultiSearchProductResponse>>()

    val cmsConfigsLiveData: LiveData<DcaResult<List<CmsConfigModal>>>
        get() = cmsConfigsResult

    fun loadCmsConfigurations(
        pageSize: Int?,
        pageIndex: Int?,
        onlyVisible: Boolean?,
        onlyEnabled: Boolean?
    ) {
        launchInViewModelScopeSupervised {
            // The object returned by setFetching is the one the mapped result is later written to.
            val state = cmsConfigsResult.setFetching()
            val result = cmsManager.getCmsConfigurations(
                pageSize,
                pageIndex,
                onlyVisible,
                onlyEnabled
            )
            // Each CmsConfiguration in a successful result is converted with
            // cmsConfigurationMapper into a CmsConfigModal.
            state.setMappedList(result, cmsConfigurationMapper)
        }
    }

    fun toConfigNames(configList: List<CmsConfigModal>?): List<String> {
        return cmsManager.getConfigIds(configList)
    }

    fun getDeepLink(): DeepLink? = deepLink

    fun getNavigation(): DeepLinkTarget? = navigation

    val deepLinkLiveData: LiveData<DcaResult<DeepLink>>
        get() = deepLinkResult

    fun loadDeliveryTypes() {
        launchInViewModelScopeSupervised {
            val state = deliveryTypesResult.setFetching()
            val result = accountManager.getBranchCodes()
            state.setMapped(result, deliveryTypesMapper)
        }
    }

    fun getDeliveryTypesLiveData(): LiveData<DcaResult<DeliveryTypePickerEntity>> {
        return deliveryTypesResult
    }

    /**
     * Asks cmsManager for the page that follows OnboardingPage.Unknown.
     */
    fun getDeliveryTypeOrUnknown(): OnboardingPage {
        return cmsManager.getNextPage(OnboardingPage.Unknown)
    }

    val isCheckoutFlagSet: Boolean?
        get() = checkoutManager.isDeliveryEnabled()

    val branchesLiveData: LiveData<DcaResult<Branches>>
        get() = branchesResult

    val booleanLiveData: LiveData<DcaResult<Boolean>>
        get() = booleanResult

    fun loadSavedCards() {
        launchInViewModelScopeSupervised {
            accountManager.getSavedCards()
        }
    }

    fun loadStoreConfig() {
        launchInViewModelScopeSupervised {
            // Unlike the other loaders, no fetching state is set here, so observers receive only
            // the final result.
            val state = storeConfigsResult
            val result = cmsManager.getStoreConfigs()
                .doOnSuccess {
                    storeConfigs = it
                }
            state.setResult(result as DcaResult<List<StoreConfig>>)
        }
    }

    val storeConfigsLiveData: LiveData<DcaResult<List<StoreConfig>>>
        get() = storeConfigsResult

    val orderVerifyLiveData: LiveData<DcaResult<OrderVerify>>
        get() = orderVerifyResult

    /**
     * True only when Session has no current address and the stored store id is null or empty,
     * since getAddress returns that id.
     */
    fun isAddressMissing(): Boolean =
        Session.provideCurrentAddress() == null && getAddress().isNullOrEmpty()

    val isCmsEnabled: Boolean
        get() = cmsManager.isOnboardingDone()

    val isLoggedIn: Boolean
        get() = accountManager.isLoggedIn()

    fun logout() {
        launchInViewModelScopeSupervised {
            // dropContentCaches starts its own coroutine, so its CMS call is not awaited before
            // the account request below.
            dropContentCaches()
                .also {
                    val state = booleanResult.setFetching()
                    // The outcome reaches the screen through booleanResult.
                    accountManager.requestAccountDeletion().let {
                        state.setResult(it)
                    }
                }
        }
    }

    // Prefers the branch matching the stored id, otherwise the one with the smallest distance.
    fun selectNearestBranch(branches: Branches?) {
        (branches?.items?.firstOrNull { it.id.toString() == checkoutManager.getStoreId() }
            ?: branches?.items?.minByOrNull {
                parseDistance(it.distance?.toDoubleOrNull())
            })?.let {
            checkoutManager.setSelectedBranch(it)
        }
    }

    fun saveCmsConfigs(list: List<CmsConfigModal>?) {
        cmsManager.setCmsConfigs(list)
    }

    fun setAutoLogin(isOptIn: Boolean) {
        accountManager.setMarketingConsent(isOptIn)
    }

    fun isAutoLogin(): Boolean = accountManager.isAutoLogin()

    /**
     * An account that was signed in when the splash started (checkLogout) and whose renewed auth
     * is no longer signed in is logged out before home. isAutoLogin is the optional update's
     * "later" choice, not a sign-in setting.
     */
    private var wasSignedIn = false
    /**
     * A null auth gives false, because null == false is false, so nothing is requested until a
     * renewed auth arrives.
     */
    val logoutRequested: Boolean get() = wasSignedIn && auth?.isLoggedIn == false

    fun checkLogout() {
        // Snapshot of the sign-in state; take it before authenticate runs, because logoutRequested
        // compares it with the renewed auth.
        wasSignedIn = isLoggedIn
    }

    /** The logout's result reaches the splash through booleanLiveData, which then authenticates again. */
    fun completeLogout() = logout()

    fun updateDoorDeliveryOnly(list: List<DcaChooseType.ItemEntity>?) {
        // Only a list of exactly one item whose id is the door-delivery code counts. For example,
        // [door] gives true, while [door, pickup], an empty list or null gives false.
        if (list?.size == 1 && list.any { it.id == DeliveryType.DOOR_DELIVERY.code }) {
            Session.holdIsOnlyDoorDeliveryActive(true)
            checkoutManager.setGuest(true)
        } else {
            Session.holdIsOnlyDoorDeliveryActive(false)
            checkoutManager.setGuest(false)
        }
    }

    fun saveStoreConfigs(list: List<StoreConfig>?) {
        cmsManager.setStoreConfigs(list)
    }

    fun searchBranch(
        pageSize: Int = 1000,
        pageNumber: Int = 0,
        deliveryType: String?,
        coordinates: Coordinates?,
        preferSeller: Boolean = false,
    ) {
        launchInViewModelScopeSupervised {
            val state = branchesResult.setFetching()
            // The selected branch id is passed as entityId only when preferSeller is set and a
            // branch with a non-null id is selected; otherwise the search has no entity filter.
            val branchId: String? =
                if (preferSeller && checkoutManager.getSelectedBranch()?.id != null) {
                    checkoutManager.getSelectedBranch()?.id.toString()
                } else {
                    null
                }
            checkoutManager.searchBranch(
                pageNumber,
                pageSize,
                deliveryType,
                coordinates,
                withScheduleLater = null, entityId = branchId, sort = null, isBrandFiltering = false
            ).let {
                state.setResult(it)
            }
        }
    }

    fun setAuth(auth: Auth?) {
        this.auth = auth
    }

    fun applyStoreLanguage(list: List<StoreConfig>?) {
        // Uses the language of the first config whose code equals the session store code; if none
        // matches, or that language is null, setSessionToken is not called.
        list?.firstOrNull { it.code == Session.provideStoreCode() }?.language?.let {
            accountManager.setSessionToken(it)
        }
    }

    fun setDeepLink(deepLink: DeepLink?) {
        this.deepLink = deepLink
    }

    fun setNavigation(navigation: DeepLinkTarget?) {
        this.navigation = navigation
    }

    fun verifyPlaceOrder() {
        launchInViewModelScopeSupervised {
            val state = orderVerifyResult.setFetching()
            val result = checkoutManager.verifyOrder()
            // The cast narrows the returned result to the OrderVerify type that orderVerifyResult
            // holds.
            state.setResult(result as DcaResult<OrderVerify>)
        }
    }

    fun authenticate() {
        launchInViewModelScopeSupervised {
            val state = authResult.setFetching()
            accountManager.refreshAuth().let {
                // Auth is stored only on success, so after a failure getAuth and logoutRequested
                // keep seeing the previous value.
                state.setResult(it).doOnSuccess {
                    setAuth(it)
                }
            }
        }
    }

    fun getAuth(): Auth? = auth

    val authLiveData: LiveData<DcaResult<Auth>>
        get() = authResult

    fun clearExpiredGuestInfo() {
        guestInformation?.let {
            // Guest info expires once now reaches its date plus seven days. A date of day 0 is
            // cleared from day 7 on, including exactly at that moment.
            if (System.currentTimeMillis() >= it.date.addDaysToMillis(7)) {
                resetCheckout()
            }
        }
    }

    fun resetCheckout() {
        checkoutManager.clearCart()
    }

    fun dropContentCaches() {
        launchInViewModelScopeSupervised {
            // The returned value is discarded, so only the call's side effects matter here.
            cmsManager.isUpdateRequired()
        }
    }

    fun fetchDeepLink(uri: Uri, source: String?) {
        launchInViewModelScopeSupervised {
            val state = deepLinkResult.setFetching()
            // A null source is sent as an empty string. This local shadows the field of the same
            // name, while state still points to the field.
            val deepLinkResult = deepLinkFetcher.fetch(uri, source.orEmpty())
            state.setResult(deepLinkResult)
        }
    }

    /**
     * Returns the stored store id, which isAddressMissing treats as the saved address.
     */
    fun getAddress(): String? = checkoutManager.getStoreId()

    fun loadCart() {
        launchInViewModelScopeSupervised {
            val state = cartResult.setFetching()
            // The cart result is written straight into the state returned by setFetching, with no
            // mapping.
            state.setResult(checkoutManager.getCart())
        }
    }
}
