/*
 * Holds the state of a registration screen and runs its account calls. Form flags live in Compose
 * state that the UI reads, while the results of login, social login, profile update and
 * registration are published through LiveData. restoreState should run first, because it sets
 * authMethod, otpCode, the social credentials and the user fields that submitOtp,
 * loginSocialMedia, register and startSocialRegistration read. Each call launches through
 * launchInViewModelScopeSupervised, marks its LiveData as fetching, then sets the AccountApi
 * result. Success handlers fill socialAccountData or notificationData, and isRegistrationValid
 * combines the Compose flags to decide whether the form may be submitted.
 */
package account.module

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.account.api.AccountApi
import app.account.api.CmsService
import app.commerce.isCustomStore as isFeatureRestricted
import app.delivery.UserEntity
import app.dca.model.AuthMethod
import app.extensions.doOnSuccess
import app.livedata.SingleEventLiveData
import app.livedata.setFetching
import app.livedata.setResult
import app.password.SecurePasswordGenerator
import app.resources2.DcaSdk
import app.ui.ext2.launchInViewModelScopeSupervised
import app.base2.BaseViewModel
import nav.deeplink.DeepLinkTarget

import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.MissingInformation
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.uipack.components.core.model.configuration.PageDesign

class RegisterViewModel(
    private val accountManager: AccountApi,
    private val cmsManager: CmsService,
) : BaseViewModel() {

    /**
     * Only restoreState changes these two. authMethod is empty until then, and it selects the
     * branch taken in submitOtp, startSocialRegistration and isAuthMethodAvailable.
     */
    var socialLoginHandler: DeepLinkTarget? = null; private set
    var authMethod: String = ""; private set

    /**
     * These are sent to updateProfile and registerAccount. restoreState overwrites them from the
     * UserEntity, and the setters are public, so the UI can also edit them directly.
     */
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var birthday: String = ""
    var phone: String = ""; private set
    var socialUserId: String = ""; private set
    var promoCode: String = ""; private set

    var isOtpPending: Boolean = false; private set
    var isFromSocial: Boolean = false; private set

    /**
     * This stays null until register succeeds. It then becomes true only when the email, SMS and
     * push flags are all true.
     */
    var notificationEnabled: Boolean? = null

    var socialAccessToken: String = ""; private set
    var socialProvider: String = ""; private set
    /**
     * It defaults to true, restoreState replaces it with receiveOffersAndPromotions, and
     * applyLoyaltyConfig copies it into the loyalty flags.
     */
    var isMarketingConsent: Boolean = true
    /**
     * restoreState sets this, and submitOtp passes it to login for every method other than the
     * password method.
     */
    private var otpCode: String = ""

    /**
     * These stay null until applyLoyaltyConfig matches one of its cases, and they are passed to
     * registerAccount as they stand, including null.
     */
    private var loyaltyEnabled: Boolean? = null
    private var loyaltyConsent: Boolean? = null

    var notificationData: Map<String, String?>? = null
    var socialAccountData: Map<String, String?>? = null

    /* ============================= Internal states ============================= */
    private val phoneVerifiedState  = mutableStateOf(false)
    private val termsAccepted       = mutableStateOf(false)
    private val passwordValid       = mutableStateOf(false)
    /**
     * This starts as the negation of Session.isEmailMandatory(). isRegistrationValid requires it
     * to be true, so while email is mandatory the form stays invalid until setEmailRequired(true)
     * is called.
     */
    private val emailRequired       = mutableStateOf(!Session.isEmailMandatory())
    private val birthdayRequired    = mutableStateOf(false)
    private val consentAccepted     = mutableStateOf(true)
    private val firstNameInput      = mutableStateOf("")
    private val lastNameInput       = mutableStateOf("")
    private val emailInput          = mutableStateOf("")
    /**
     * The SDK is read once at construction, and a null value counts as false.
     */
    private val marketingOptInEnabled = DcaSdk.getInstance().onlyOneNotification ?: false

    private val otpFlagState    = MutableTransitionState(false)
    private val cmsConfigState  = mutableStateOf<CmsConfigModal?>(null)

    /**
     * register publishes to userLiveData, updateUser to the single-event userEvent, login to
     * authLiveData and loginSocialMedia to socialAuthLiveData.
     */
    private val userLiveData     = MutableLiveData<DcaResult<User>>()
    private val userEvent        = SingleEventLiveData<DcaResult<User>>()
    private val authLiveData     = MutableLiveData<DcaResult<Auth>>()
    private val socialAuthLiveData = MutableLiveData<DcaResult<Auth>>()

    /* ============================= Accessors ============================= */
    fun isPasswordValid() = passwordValid.value
    fun setPasswordValid(v: Boolean) { passwordValid.value = v }

    fun getOtpFlagState() = otpFlagState
    fun getAuthLiveData(): LiveData<DcaResult<Auth>> = authLiveData
    fun isBirthdayRequired() = birthdayRequired.value
    fun setBirthdayRequired(v: Boolean) { birthdayRequired.value = v }

    fun isConsentAccepted() = consentAccepted.value
    fun setConsentAccepted(v: Boolean) { consentAccepted.value = v }

    fun getUserLiveData(): LiveData<DcaResult<User>> = userLiveData
    fun getSocialAuthLiveData(): LiveData<DcaResult<Auth>> = socialAuthLiveData

    /**
     * Sending is allowed only when both the current and target states are false. After init the
     * current state is false and the target is true, so the result is false; after resetOtpFlag,
     * while the current state is still false, it is true.
     */
    fun isOtpSendAllowed(): Boolean = !otpFlagState.currentState && !otpFlagState.targetState
    fun getUserEvent(): LiveData<DcaResult<User>> = userEvent

    fun isAuthMethodAvailable(): Boolean = accountManager.isPaymentMethodAvailable(authMethod)

    fun isPhoneVerified() = phoneVerifiedState.value
    fun setPhoneVerified(v: Boolean) { phoneVerifiedState.value = v }
    fun isNetworkUnavailable() = !isFeatureRestricted(DcaSdk.getInstance())
    fun isLoyaltyAllowed() = marketingOptInEnabled
    /**
     * A null argument counts as false, so (null, true) gives true and (null, null) gives false.
     */
    fun isVerifiedByEither(isVerifiedWithoutOtp: Boolean?, isPhoneVerified: Boolean?): Boolean {
        return (isVerifiedWithoutOtp ?: false) || (isPhoneVerified ?: false)
    }

    /* ============================= Init ============================= */
    init {
        // Because the target is set at construction, isOtpSendAllowed stays false until
        // resetOtpFlag is called.
        otpFlagState.targetState = true
        // getCmsConfig and getPageDesign read this default until setCmsConfig replaces it.
        setCmsConfig(cmsManager.getDefaultCmsConfig())
    }

    /* ============================= Internal helpers ============================= */
    // Derives the loyalty flags sent on registration from the store configuration.
    private fun applyLoyaltyConfig() {
        // The store config is read again for each check. If loyalty is enabled, both flags copy
        // the consent. If loyalty and its consent are both disabled, both flags are false. If
        // loyalty is disabled but its consent is enabled, loyaltyEnabled is false and
        // loyaltyConsent copies the consent. A null config or null flags match no case and leave
        // earlier values.
        val storeConfig = Session.provideStoreConfig()
        if (storeConfig?.isLoyaltyEnabled == true) {
            loyaltyEnabled = isMarketingConsent
            loyaltyConsent = isMarketingConsent
            return
        }

        val consentOnly = Session.provideStoreConfig()
        if (consentOnly?.isLoyaltyEnabled == false && Session.provideStoreConfig()?.isLoyaltyConsentEnabled == false) {
            loyaltyEnabled = false
            loyaltyConsent = false
            return
        }

        val enabledButNoConsent = Session.provideStoreConfig()
        if (enabledButNoConsent?.isLoyaltyEnabled == false &&
            Session.provideStoreConfig()?.isLoyaltyConsentEnabled == true
        ) {
            loyaltyEnabled = false
            loyaltyConsent = isMarketingConsent
        }
    }

    /**
     * This returns "" when AccountApi reports the field as missing, so that input starts empty
     * instead of prefilled.
     */
    private fun blankIfMissing(value: String, field: MissingInformation): String =
        if (accountManager.hasMissingInformation(field)) "" else value

    /* ============================= Flows ============================= */
    /**
     * Form validity helper.
     * Requires terms, password, email and consent; when the auth method is available,
     * the birthday flag must be set as well.
     */
    fun isRegistrationValid(): Boolean {
        // For example, terms, password and consent all true with the email flag false make the
        // whole result false.
        val baseValid =
            getTermsAccepted() &&
            isPasswordValid() &&
            getIsEmailRequired() &&
            isConsentAccepted()

        // The birthday flag only counts when the auth method is available. With it available and
        // the birthday flag false, the result is false.
        return baseValid && (!isAuthMethodAvailable() || isBirthdayRequired())
    }

    fun login(
        authUrl: String?,
        password: String? = null,
        otpCode: String = "",
    ) {
        launchInViewModelScopeSupervised {
            val url = authUrl
            // A null or empty URL fails with an unknown error without ever marking the LiveData as
            // fetching.
            if (url.isNullOrEmpty()) {
                authLiveData.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelScopeSupervised
            }

            // The LiveData that setFetching returns is the one that receives the login result.
            val fetchingLiveData = authLiveData.setFetching()
            fetchingLiveData.setResult(accountManager.login(url, password, otpCode))
                .doOnSuccess {
                    val user = it?.user
                    // The four fields are joined with the default ", " separator, and a null field
                    // prints as "null". If there is no user, the value is null, but the map is
                    // still written.
                    val accountDataString = user?.let { u ->
                        listOf(u.firstName, u.lastName, u.email, u.phone).joinToString { t -> t.toString() }
                    }
                    socialAccountData = mapOf("social_account" to accountDataString)
                }
        }
    }

    fun loginSocialMedia() {
        launchInViewModelScopeSupervised {
            // Both the user id and the token are required, while the provider may be empty.
            if (socialUserId.isEmpty() || socialAccessToken.isEmpty()) {
                socialAuthLiveData.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelScopeSupervised
            }

            val fetchingLiveData = socialAuthLiveData.setFetching()
            fetchingLiveData.setResult(
                accountManager.loginWithSocial(socialUserId, socialAccessToken, socialProvider)
            )
        }
    }

    fun updateUser() {
        launchInViewModelScopeSupervised {
            if (firstName.isEmpty() || lastName.isEmpty() || email.isEmpty()) {
                userEvent.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelScopeSupervised
            }

            val fetchingLiveData = userEvent.setFetching()
            // Only the names, email and consent come from this class. Car plate, birthday, gender
            // and custom attributes come from Session's current user and are null when there is
            // none.
            val baseData = accountManager.updateProfile(
                firstName,
                lastName,
                email,
                Session.provideUser()?.carPlate,
                Session.provideUser()?.birthday,
                Session.provideUser()?.gender,
                isMarketingConsent,
                Session.provideUser()?.comoCustomAttributes
            )
            fetchingLiveData.setResult(baseData)
        }
    }

    fun submitOtp(otpInput: String?) {
        // For the password method, the birthday field goes in as the password argument. Otherwise
        // the stored otpCode is sent with no password.
        if (authMethod == AuthMethod.PASSWORD.code) {
            login(otpInput, birthday)
        } else {
            login(otpInput, otpCode = otpCode)
        }
    }

    /* ============================= Persistence of context ============================= */
    fun restoreState(
        handler: DeepLinkTarget?,
        authMethod: String,
        otpCode: String,
        fromSocialLogin: Boolean,
        otpPending: Boolean,
        userEntity: UserEntity?,
    ) {
        socialLoginHandler = handler
        this.authMethod = authMethod
        this.otpCode = otpCode
        this.isFromSocial = fromSocialLogin
        this.isOtpPending = otpPending

        // A null entity leaves every field unchanged.
        userEntity?.let { u ->
            if (fromSocialLogin) {
                val emailValue = u.email
                val firstNameValue = u.firstName
                val lastNameValue = u.lastName

                setFirstNameInput(blankIfMissing(firstNameValue, MissingInformation.FIRST_NAME))
                setLastNameInput(blankIfMissing(lastNameValue, MissingInformation.LAST_NAME))
                setEmailInput(blankIfMissing(emailValue, MissingInformation.EMAIL))
            }

            // These fields are copied whether or not the login was social.
            firstName        = u.firstName
            lastName         = u.lastName
            email            = u.email
            phone            = u.phone
            socialUserId     = u.socialType
            promoCode        = u.accountId

            isMarketingConsent = u.receiveOffersAndPromotions
            socialAccessToken  = u.socialToken
            socialProvider     = u.socialSecretKey
        }
    }

    /* ============================= Registration ============================= */
    fun register() {
        launchInViewModelScopeSupervised {
            // This must run before registerAccount, because it sets the loyalty flags passed
            // below.
            applyLoyaltyConfig()

            val fetchingLiveData = userLiveData.setFetching()
            val result = accountManager.registerAccount(
                firstName,
                lastName,
                email,
                birthday,
                phone,
                socialUserId,
                promoCode,
                isMarketingConsent,
                loyaltyEnabled,
                loyaltyConsent,
            )

            fetchingLiveData.setResult(result.doOnSuccess {
                // A null user, or a null flag, gives false. For example, email true, SMS true and
                // push null give false.
                notificationEnabled =
                    (it?.notificationEmail == true) &&
                    (it.notificationSms == true) &&
                    (it.notificationPush == true)

                val accountDataString = it?.let { u ->
                    listOf(u.firstName, u.lastName, u.email, phone).joinToString { t -> t.toString() }
                }

                // notification_switch holds "true" or "false" once notificationEnabled has been
                // set just above.
                notificationData = mapOf(
                    "social_account" to accountDataString,
                    "notification_switch" to notificationEnabled?.toString()
                )
            })
        }
    }

    fun updateCmsConsent(consentGranted: Boolean) {
        cmsManager.setOnboardingDone(consentGranted)
    }

    fun setCmsConfig(config: CmsConfigModal?) {
        cmsConfigState.value = config
    }

    fun getCmsConfig(): CmsConfigModal? = cmsConfigState.value
    fun getPageDesign(): PageDesign? = getCmsConfig()?.pageDesign

    fun getTermsAccepted() = termsAccepted.value
    fun setTermsAccepted(v: Boolean) { termsAccepted.value = v }

    fun getFirstNameInput() = firstNameInput.value
    fun setFirstNameInput(v: String) { firstNameInput.value = v }
    fun getLastNameInput() = lastNameInput.value
    fun setLastNameInput(v: String) { lastNameInput.value = v }

    fun getEmailInput() = emailInput.value
    fun setEmailInput(v: String) { emailInput.value = v }

    fun getIsEmailRequired() = emailRequired.value
    fun setEmailRequired(required: Boolean) { emailRequired.value = required }

    /**
     * Only the target state is cleared, which lets isOtpSendAllowed return true while the current
     * state is also false.
     */
    fun resetOtpFlag() { otpFlagState.targetState = false }

    fun startSocialRegistration() {
        // Only the "social-login" method acts here: it puts an 8–10 character generated value into
        // birthday and then registers. Any other method does nothing.
        if (authMethod == "social-login") {
            birthday = SecurePasswordGenerator().generatePassword(
                minLength = 8, maxLength = 10
            )
            register()
        }
    }
}
