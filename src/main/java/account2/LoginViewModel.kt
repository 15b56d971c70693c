/*
 * Holds the input and screen state for a login and registration flow, and runs the account calls
 * that check whether a customer exists, log in with a password or a social token, and request a
 * one-time code. The screen fills plain fields and Compose state through setters. continueLogin
 * and continueRegistration then pick the social or password path by whether a social token is
 * stored. Most calls either publish a failure at once when their inputs are empty, or mark their
 * own LiveData as fetching and then set the returned result on it. The login identifier is shared
 * by every call, so setLoginSource or updateTelephone must set it first.
 */
package account2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.Otp
import com.ralralor.dca.sdk.model.account.customer.IsCustomerExistingResponse
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.uipack.components.core.model.configuration.PageDesign
import app.account.api.AccountApi
import app.account.api.CmsService
import app.dca.model.AuthMethod
import app.base2.BaseViewModel
import app.commerce.isCustomStore
import app.extensions.doOnSuccess
import app.livedata.LiveDataResults
import app.resources2.DcaSdk
import app.ui.ext2.launchInViewModelScopeSupervised
import nav.deeplink.DeepLinkTarget

class LoginViewModel(
    private val accountManager: AccountApi,
    private val cmsManager: CmsService
) : BaseViewModel() {

    // --- Core input state ---
    private var firstName: String = ""
    private var lastName: String = ""
    private var email: String = ""
    private var phone: String = ""

    /**
     * Replaced after each successful password login with a single "social_account" entry, whose
     * value is null when the returned auth has no user.
     */
    var extraParams: Map<String, String?>? = null

    /**
     * Written only by setLoginSource, so it stays null until that is called.
     */
    var deepLinkTarget: DeepLinkTarget? = null
        private set

    /**
     * Identifier sent by the customer check, password login and one-time code request, and the
     * fallback phone for the social customer check. Only setLoginSource and updateTelephone write
     * it.
     */
    private var loginIdentifier: String = ""
    private var password: String = ""
    private var socialType: String = ""
    private var socialToken: String = ""
    private var socialSecretKey: String = ""
    /**
     * Starts true and afterwards holds whatever setInitialState was given as its registration
     * flag.
     */
    private var initialState: Boolean = true
    /**
     * Stays the Unknown method code until setAuthMethodCode replaces it.
     */
    private var authMethod: String = AuthMethod.Unknown.code


    /**
     * Read once when the view model is built, so later SDK changes are not seen; a null setting
     * counts as false.
     */
    private val onlyOneNotification = DcaSdk.getInstance().onlyOneNotification == true

    // --- UI state ---
    private val _isSocialRegistration = mutableStateOf(false)
    private val _isPasswordUpdated = mutableStateOf(false)
    private val _displayName = mutableStateOf("")
    private val _message = mutableStateOf("")
    /**
     * The flow opens on the customer-check step; isLoginScreen and canSubmit both branch on this
     * value.
     */
    private val _screenType = mutableStateOf(AccountStep.CHECK_CUSTOMER)
    private val _consentGiven = mutableStateOf(false)
    /**
     * Defaults to visible, and canSubmit requires it during social registration.
     */
    private val _isPasswordVisible = mutableStateOf(true)
    private val _isLoading = mutableStateOf(false)
    private val _isPhoneValid = mutableStateOf(false)

    // --- Live data ---
    private val _loginResult = MutableLiveData<DcaResult<Auth>>()
    private val _socialLoginResult = MutableLiveData<DcaResult<Auth>>()
    private val _otpResult = MutableLiveData<DcaResult<Otp>>()
    private val _customerExistingResult = MutableLiveData<DcaResult<IsCustomerExistingResponse>>()
    private val _socialCustomerExistingResult =
        MutableLiveData<DcaResult<IsCustomerExistingResponse>>()

    // --- CMS configuration ---
    private val cmsConfig = mutableStateOf<CmsConfigModal?>(null)

    init {
        // Seeds the config state with the service default before any screen calls setCmsConfig.
        setCmsConfig(cmsManager.getDefaultCmsConfig())
    }

    // --- API Calls ---

    private fun checkCustomerExisting() {
        launchInViewModelScopeSupervised {
            // An empty identifier fails straight away, without a network call or a fetching state.
            if (loginIdentifier.isEmpty()) {
                LiveDataResults.setResult(
                    _customerExistingResult,
                    DcaResult.Fail(errorMapper().createUnknownError())
                )
                return@launchInViewModelScopeSupervised
            }

            // startFetching hands back the LiveData the final result is written to.
            val liveData = LiveDataResults.startFetching(_customerExistingResult)
            val dto = accountManager.checkCustomerExists(loginIdentifier)
            LiveDataResults.setResult(liveData, dto)
        }
    }

    /**
     * Private helper reached only through continueRegistration, which passes no phone.
     */
    private fun checkCustomerExistingWithSocialMedia(phone: String? = null) {
        launchInViewModelScopeSupervised {
            // An explicit phone wins. With none, the stored login identifier is checked instead.
            val phoneNumber = phone ?: loginIdentifier

            if (phoneNumber.isEmpty()) {
                LiveDataResults.setResult(
                    _socialCustomerExistingResult,
                    DcaResult.Fail(errorMapper().createUnknownError())
                )
                return@launchInViewModelScopeSupervised
            }

            val liveData = LiveDataResults.startFetching(_socialCustomerExistingResult)
            val result = accountManager.checkPhoneRegistered(phoneNumber)
            LiveDataResults.setResult(liveData, result)
        }
    }

    // --- Public API ---

    fun login() {
        launchInViewModelScopeSupervised {
            // Both values are required; if either is empty, login fails at once without calling
            // the account service.
            if (loginIdentifier.isEmpty() || password.isEmpty()) {
                LiveDataResults.setResult(
                    _loginResult,
                    DcaResult.Fail(errorMapper().createUnknownError())
                )
                return@launchInViewModelScopeSupervised
            }

            val liveData = LiveDataResults.startFetching(_loginResult)
            val auth = accountManager.login(loginIdentifier, password, null)
            // The block runs only for a successful result. It joins the user's non-null first
            // name, last name, email and phone with the default ", " separator, for example "Ann",
            // null, "a@b", "5" gives "Ann, a@b, 5".
            LiveDataResults.setResult(liveData, auth).doOnSuccess {
                val socialAccountData = it?.user?.let { user ->
                    listOfNotNull(
                        user.firstName,
                        user.lastName,
                        user.email,
                        user.phone
                    ).joinToString { value -> "$value" }
                }
                extraParams = mapOf("social_account" to socialAccountData)
            }
        }
    }


    /**
     * The setters run before validation, so the stored social fields are overwritten even when the
     * call then fails. Calling with the defaults clears them, which makes continueLogin fall back
     * to password login.
     */
    fun loginSocialMedia(type: String = "", token: String = "", secretKey: String = "") {
        launchInViewModelScopeSupervised {
            setSocialType(type)
            setSocialToken(token)
            setSocialSecretKey(secretKey)
            // The secret key may be empty; only the type and the token are required.
            if (socialType.isEmpty() || socialToken.isEmpty()) {
                LiveDataResults.setResult(
                    _socialLoginResult,
                    DcaResult.Fail(errorMapper().createUnknownError())
                )
                return@launchInViewModelScopeSupervised
            }
            val liveData = LiveDataResults.startFetching(_socialLoginResult)
            val result = accountManager.loginWithSocial(
                socialType, socialToken,
                socialSecretKey
            )
            LiveDataResults.setResult(
                liveData, result
            )
        }
    }

    fun continueLogin() {
        // Re-sends the stored social values whenever a token is stored, otherwise retries password
        // login with the stored identifier and password.
        if (socialToken.isNotEmpty()) loginSocialMedia(socialType, socialToken, socialSecretKey) else login()
    }

    fun setLoginSource(loginSource: DeepLinkTarget?, loginSocialType: String?) {
        this.deepLinkTarget = loginSource
        // The second argument becomes the login identifier, and null clears it to an empty string.
        this.loginIdentifier = loginSocialType ?: ""
    }

    fun getCmsModal(): CmsConfigModal? {
        return cmsManager.getCmsConfig()
    }

    fun clearSession() {
        accountManager.logout()
    }

    fun setCmsPreviewMode(isPreviewMode: Boolean) {
        // The preview flag is forwarded as the service's onboarding-done state, which
        // isCmsUnavailable reads back.
        cmsManager.setOnboardingDone(isPreviewMode)
    }

    fun setAuthMethodCode(code: String) {
        this.authMethod = code
    }

    fun setScreenType(type: AccountStep) {
        _screenType.value = type
    }

    fun setMessage(message: String) {
        _message.value = message
    }

    fun setCmsConfig(config: CmsConfigModal?) {
        cmsConfig.value = config
    }

    fun setUserDetails(firstName: String?, lastName: String?, email: String?, phone: String?) {
        // Nulls are stored as empty strings, so the getters for these fields never return null.
        this.firstName = firstName.orEmpty()
        this.lastName = lastName.orEmpty()
        this.email = email.orEmpty()
        this.phone = phone.orEmpty()
    }

    fun continueRegistration() {
        // Same social-or-plain choice as continueLogin, keyed on the stored social token.
        if (socialToken.isNotEmpty()) checkCustomerExistingWithSocialMedia() else checkCustomerExisting()
    }

    fun setConsentGiven(isGiven: Boolean) {
        _consentGiven.value = isGiven
    }

    fun forgotPassword() {
        launchInViewModelScopeSupervised {
            // Unlike the other calls there is no empty-identifier check, so the identifier is sent
            // exactly as stored.
            val liveData = LiveDataResults.startFetching(_otpResult)
            val result = accountManager.requestLoginOtp(loginIdentifier)
            LiveDataResults.setResult(liveData, result)
        }
    }

    fun setPasswordUpdated(isUpdated: Boolean) {
        _isPasswordUpdated.value = isUpdated
    }

    fun getEmail() = email

    fun setLoading(isLoading: Boolean) {
        _isLoading.value = isLoading
    }

    fun setPasswordVisible(visible: Boolean) {
        _isPasswordVisible.value = visible
    }

    fun setInitialState(isRegistration: Boolean) {
        this.initialState = isRegistration
    }

    fun isInitialState() = initialState

    fun setSocialSecretKey(secretKey: String) {
        this.socialSecretKey = secretKey
    }

    /**
     * Returns whatever loginSocialMedia or setSocialSecretKey last stored, empty by default.
     */
    fun getSocialSecretKey() = socialSecretKey

    fun getMessage() = _message.value

    fun getAuthMethodCode() = authMethod

    fun setSocialToken(token: String) {
        this.socialToken = token
    }

    fun setSocialType(type: String) {
        this.socialType = type
    }

    fun setSocialRegistration(enabled: Boolean) {
        _isSocialRegistration.value = enabled
    }

    fun setDisplayName(displayName: String) {
        _displayName.value = displayName
    }

    /**
     * True only when the service returns no config and onboarding is marked done. A missing config
     * before onboarding does not count.
     */
    fun isCmsUnavailable(): Boolean =
        getCmsModal() == null && cmsManager.isOnboardingDone()

    fun updatePassword(updatedPassword: String, passwordUpdated: Boolean) {
        // Sets the password-updated flag that canSubmit needs on the login step, then stores the
        // password used by login.
        setPasswordUpdated(passwordUpdated)
        password = updatedPassword
    }

    fun updateTelephone(
        telephone: String, loading: Boolean
    ) {
        // The telephone becomes the shared login identifier for every later account call.
        loginIdentifier = telephone
        // The second argument, whatever its name, is stored as the phone-valid flag that every
        // canSubmit branch requires.
        _isPhoneValid.value = loading
    }

    // --- LiveData getters ---
    fun getOtpResultLiveData(): LiveData<DcaResult<Otp>> = _otpResult
    /**
     * Callers observe read-only views, while only this class posts the fetching and result states.
     */
    fun getCustomerExistingResult(): LiveData<DcaResult<IsCustomerExistingResponse>> =
        _customerExistingResult
    fun getSocialCustomerExistingResult(): LiveData<DcaResult<IsCustomerExistingResponse>> =
        _socialCustomerExistingResult
    fun getSocialLoginResult(): LiveData<DcaResult<Auth>> = _socialLoginResult
    fun getLoginResult(): LiveData<DcaResult<Auth>> = _loginResult

    // --- Getters ---
    fun isConsentGiven() = _consentGiven.value
    /**
     * Reported missing whenever the SDK instance is not a custom store.
     */
    fun isSessionMissing() = !isCustomStore(DcaSdk.getInstance())
    fun isSocialConfigEnabled() = onlyOneNotification
    /**
     * Social login is offered only when the session enables it and the flow is not already a
     * social registration.
     */
    fun isSocialLoginAvailable() =
        Session.provideIsSocialLoginEnabled() && !_isSocialRegistration.value

    fun isSocialRegistration() = _isSocialRegistration.value

    fun isLoading() = _isLoading.value

    fun isPasswordVisible() = _isPasswordVisible.value

    fun getCmsConfig() = cmsConfig.value

    /**
     * Null whenever no config is set or the config has no page design.
     */
    fun getPageDesign(): PageDesign? = getCmsConfig()?.pageDesign

    fun getSocialType() = socialType

    fun getSocialToken() = socialToken

    fun getDisplayName() = _displayName.value

    fun getFirstName() = firstName

    fun getLastName() = lastName

    fun getPhone() = phone

    fun getPassword() = password

    fun getLoginIdentifier() = loginIdentifier

    fun getScreenType() = _screenType.value

    /**
     * True only on the LOGIN step, so the initial customer-check step reports false.
     */
    fun isLoginScreen() = getScreenType() == AccountStep.LOGIN

    /**
     * On the login step both the password-updated and phone-valid flags must be set. On other
     * steps, social registration also needs the password-visible flag, and plain registration needs
     * only a valid phone.
     */
    fun canSubmit(): Boolean =
        when (getScreenType()) {
            // For example, a valid phone with the password-updated flag still false keeps the
            // login step unsubmittable.
            AccountStep.LOGIN -> _isPasswordUpdated.value && _isPhoneValid.value
            else -> {
                if (_isSocialRegistration.value) {
                    _isPasswordVisible.value && _isPhoneValid.value
                } else {
                    _isPhoneValid.value
                }
            }
        }

    fun isPasswordUpdated() = _isPasswordUpdated.value

    /**
     * Starts accepted and changes only through setPromotionAccepted.
     */
    var isPromotionAccepted: Boolean = true
        private set

    fun setPromotionAccepted(accepted: Boolean) {
        isPromotionAccepted = accepted
    }

}
