/*
 * Runs the one-time-code screen for several account flows and keeps the screen's state. initialize
 * stores the flow type, phone data, order id and log id. dispatchVerification then picks a verify,
 * login or registration call by flowType, and submitVerification picks which code to request
 * again. Each call runs in a supervised view-model coroutine and checks its inputs first. A
 * missing input posts a Fail with an unknown error; otherwise the call marks its LiveData as
 * fetching and publishes the AccountApi result.
 */
package account3

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.AccountApi
import app.account.api.CmsService
import app.base2.BaseViewModel
import app.delivery.UserEntity
import app.extensions.doOnSuccess
import app.extensions.intOrZero
import app.livedata.setFetching
import app.livedata.setResult
import app.password.SecurePasswordGenerator
import app.ui.ext2.launchInViewModelScopeSupervised as launchInViewModelSupervised
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.Otp
import com.ralralor.dca.sdk.model.account.customer.RegistrationVerifyResponse
import com.ralralor.dca.sdk.model.account.order.OrderOtp
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.uipack.components.core.model.configuration.PageDesign
import nav.deeplink.DeepLinkTarget

class VerifyViewModel(
    private val accountManager: AccountApi,
    private val cmsManager: CmsService
) : BaseViewModel() {
    /**
     * Set only by initialize and exposed through getAccountSource; nothing in this class branches
     * on it.
     */
    private var source: DeepLinkTarget? = null
    private var formData: UserEntity? = null
    private var loyaltyEnabled: Boolean? = null
    private var loyaltyConsent: Boolean? = null
    private var socialParams: Map<String, String?>? = null
    /**
     * Null and empty are treated alike by the isNullOrEmpty checks, so the empty default means the
     * value was not provided and the matching flow posts a Fail.
     */
    private var newPhoneNumber: String? = ""
    private var orderId: String? = ""
    private var logId: String? = ""
    /**
     * Stays empty until initialize runs. While it is empty, dispatchVerification matches no branch
     * and does nothing, and submitVerification falls through to resendOtpCode.
     */
    private var flowType: String = ""
    /**
     * Empty until prepareRegistration fills it just before startRegister reads it.
     */
    private var deviceToken: String = ""
    private val otpCode = mutableStateOf("")
    private val otpCountdown = mutableStateOf(0)
    private val consentChecked = mutableStateOf(false)
    private val marketingOptIn = mutableStateOf(false)
    private val cmsConfig = mutableStateOf<CmsConfigModal?>(null)
    /**
     * Shared by the change-phone, forgot-password and verify-checkout flows, so its observer gets
     * whichever of them ran last.
     */
    private val checkResult = MutableLiveData<DcaResult<Boolean>>()
    private val otpResult = MutableLiveData<DcaResult<Otp>>()
    private val orderOtpResult = MutableLiveData<DcaResult<OrderOtp>>()
    private val changeOtpResult = MutableLiveData<DcaResult<Otp>>()
    /**
     * Written by startLogin, which serves both the login and verify-como flow types.
     */
    private val authResult = MutableLiveData<DcaResult<Auth>>()
    /**
     * Written by startVerifyRegistration for the otp, password and social-login flow types.
     */
    private val registrationResult = MutableLiveData<DcaResult<RegistrationVerifyResponse>>()
    private val userResult = MutableLiveData<DcaResult<User>>()
    private val socialAuthResult = MutableLiveData<DcaResult<Auth>>()

    init {
        // The default configuration is stored at construction, so getCmsConfig and getPageDesign
        // return it until setCmsConfig replaces it.
        setCmsConfig(cmsManager.getDefaultCmsConfig())
    }


    fun getAccountSource(): DeepLinkTarget? = this.source

    fun getOrderId(): String? = this.orderId

    fun getOtpCode(): String = this.otpCode.value

    fun getLogId(): String? = this.logId

    fun getOtpCountdown(): Int = this.otpCountdown.value

    fun getDeviceToken(): String = this.deviceToken

    fun getOtpResult(): LiveData<DcaResult<Otp>> = this.otpResult

    fun getOrderOtpResult(): LiveData<DcaResult<OrderOtp>> = this.orderOtpResult

    fun getSocialAuthResult(): LiveData<DcaResult<Auth>> = this.socialAuthResult

    fun getFormData(): UserEntity? = this.formData

    fun getCheckResult(): LiveData<DcaResult<Boolean>> = this.checkResult

    private fun startLogin() {
        launchInViewModelSupervised {
            val phone = formData?.phone
            // The phone comes from formData rather than newPhoneNumber, and both it and the typed
            // code must be non-empty before login is attempted.
            if (phone.isNullOrEmpty() || otpCode.value.isEmpty()) {
                authResult.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelSupervised
            }

            authResult.setFetching().apply {
                val result = accountManager.login(phone, otpCode = otpCode.value)

                this.setResult(result)
                    .doOnSuccess {

                        // On success the returned user's first name, last name, email and phone
                        // are joined with the default ", " separator, so a user with only a first
                        // name A gives "A, null, null, null". If the user is null, social_account
                        // maps to null.
                        val identities = it?.user

                        setSocialParams(
                            mapOf(
                                "social_account" to identities?.let { idt ->
                                    listOf(
                                        idt.firstName,
                                        idt.lastName,
                                        idt.email,
                                        idt.phone
                                    ).joinToString { identity ->
                                        identity.toString()
                                    }
                                }
                            )
                        )
                    }
            }
        }
    }

    /**
     * Fails early when socialType is null or empty, or when the token is null or empty.
     */
    private fun startSocialLogin() {
        launchInViewModelSupervised {
            val socialType = formData?.socialType
            val socialToken = formData?.socialToken
            if (socialType.isNullOrEmpty() || socialToken.isNullOrEmpty()) {
                socialAuthResult.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelSupervised
            }

            // The fields read from formData are null-checked first, so an incomplete social form
            // never reaches loginWithSocial.
            socialAuthResult.setFetching().apply {
                val result = accountManager.loginWithSocial(
                    socialType,
                    socialToken!!,
                    formData?.socialSecretKey
                )
                this.setResult(result)
            }
        }
    }

    private fun startRegister() {
        launchInViewModelSupervised {
            // The loyalty flags are resolved from the store config before the request because
            // registerAccount receives them below.
            updateLoyaltyFlags()
            userResult.setFetching().apply {
                val user = formData
                val firstname = user?.firstName ?: ""
                val lastname = user?.lastName ?: ""
                val email = user?.email
                val phone = user?.phone ?: ""
                val socialType = user?.socialType
                val socialAccountKey = user?.accountId
                // When formData has no answer for receiveOffersAndPromotions, registration sends
                // true.
                val receiveOffers = user?.receiveOffersAndPromotions ?: true
                val result = accountManager.registerAccount(
                    firstname,
                    lastname,
                    email,
                    deviceToken,
                    phone,
                    socialType,
                    socialAccountKey,
                    receiveOffers,
                    loyaltyEnabled,
                    loyaltyConsent
                )
                // Only a successful registration starts the social login. That call launches its
                // own coroutine and reads the social type and token from formData, so a form
                // without them leaves a Fail in socialAuthResult.
                setResult(result.doOnSuccess {
                    startSocialLogin()
                })
            }
        }
    }

    private fun resendOtpCode() {
        launchInViewModelSupervised {
            // The resend target is the phone in formData, even in the change-phone flow where
            // newPhoneNumber also exists.
            val newNumber = formData?.phone
            if (newNumber.isNullOrEmpty()) {
                otpResult.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelSupervised
            }
            otpResult.setFetching().apply {
                val result = accountManager.requestOtp(newNumber)
                this.setResult(result)
            }
        }
    }

    private fun startSendOrderOtp() {
        launchInViewModelSupervised {
            // Copying the mutable property into a local lets the isNullOrEmpty check smart-cast it
            // to a non-null String for getOrderOtp.
            val orderId = orderId
            if (orderId.isNullOrEmpty()) {
                orderOtpResult.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelSupervised
            }
            orderOtpResult.setFetching().apply {
                val result = accountManager.getOrderOtp(
                    orderId = orderId
                )
                setResult(result)
            }
        }
    }

    private fun updateLoyaltyFlags() {

        // If the store has loyalty enabled, both flags follow the offers answer. If loyalty is
        // off, loyaltyEnabled is false, and loyaltyConsent follows the answer only when consent is
        // enabled. For example, loyalty false, consent true and answer true give enabled false and
        // consent true. With no store config no branch matches and both flags keep their previous
        // values, null at first.
        if (Session.provideStoreConfig()?.isLoyaltyEnabled == true) {
            loyaltyConsent = formData?.receiveOffersAndPromotions
            loyaltyEnabled = formData?.receiveOffersAndPromotions
        } else if (Session.provideStoreConfig()
                ?.isLoyaltyEnabled == false && Session.provideStoreConfig()
                ?.isLoyaltyConsentEnabled == false
        ) {
            loyaltyEnabled = false
            loyaltyConsent = false
        } else if (Session.provideStoreConfig()
                ?.isLoyaltyEnabled == false && Session.provideStoreConfig()
                ?.isLoyaltyConsentEnabled == true
        ) {
            loyaltyEnabled = false
            loyaltyConsent = formData?.receiveOffersAndPromotions

        }
    }

    private fun startVerifyChangePhone() {
        launchInViewModelSupervised {
            val prevPhone = formData?.phone
            // Changing the number needs the old phone, the new number, the typed code and the
            // logId from onOtpSent. Any one of them missing posts a Fail to checkResult.
            if (prevPhone.isNullOrEmpty() || newPhoneNumber.isNullOrEmpty() || otpCode.value.isEmpty() || logId.isNullOrEmpty()) {
                checkResult.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelSupervised
            }
            checkResult.setFetching().apply {
                val result = accountManager.changePhoneNumber(
                    phone = prevPhone,
                    newPhone = newPhoneNumber!!,
                    otp = otpCode.value,
                    logId = logId!!
                )
                this.setResult(result)
            }
        }
    }

    private fun startVerifyForgotPassword() {
        launchInViewModelSupervised {
            val phone = formData?.phone

            // The forgot-password check also requires a logId, so a verify attempted before
            // onOtpSent has supplied one fails without calling the API.
            if (phone.isNullOrEmpty() || otpCode.value.isEmpty() || logId.isNullOrEmpty()) {
                checkResult.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelSupervised
            }
            checkResult.setFetching().apply {
                val result = accountManager.verifyPhoneOtp(
                    phone = phone,
                    otp = otpCode.value,
                    logId = logId!!
                )
                this.setResult(result)
            }
        }
    }

    private fun startVerifyOrder() {
        launchInViewModelSupervised {
            // The order is identified by orderId alone; no phone is needed for checkout
            // verification.
            if (orderId.isNullOrEmpty() || otpCode.value.isEmpty() || logId.isNullOrEmpty()) {
                checkResult.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelSupervised
            }
            checkResult.setFetching().apply {
                val result = accountManager.verifyOrderOtp(
                    orderId = orderId!!,
                    otp = otpCode.value,
                    logId = logId!!
                )
                this.setResult(result)
            }
        }
    }

    fun getRegistrationResult(): LiveData<DcaResult<RegistrationVerifyResponse>> =
        registrationResult

    fun isConsentChecked(): Boolean = consentChecked.value

    private fun startVerifyRegistration() {
        launchInViewModelSupervised {
            val phone = formData?.phone
            if (phone.isNullOrEmpty() || otpCode.value.isEmpty()) {
                registrationResult.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelSupervised
            }
            registrationResult.setFetching().apply {

                val result = accountManager.verifyRegistration(phone, otpCode.value)
                this.setResult(result)
            }
        }
    }

    fun dispatchVerification() {
        // Three flow types share registration verification and two share login. Any other value,
        // including the empty default, starts nothing.
        when (flowType) {
            "change-phone" -> startVerifyChangePhone()
            "forgot-password" -> startVerifyForgotPassword()
            "verify-checkout" -> startVerifyOrder()
            "otp" -> startVerifyRegistration()
            "password" -> startVerifyRegistration()
            "social-login" -> startVerifyRegistration()
            "login" -> startLogin()
            // The external loyalty login (ComoLoginFragment) confirms its OTP by signing in with it
            "verify-como" -> startLogin()
        }
    }

    fun submitVerification() {
        // The countdown is cleared before the new request; a fresh value arrives through
        // onOtpSent.
        setOtpCountdown(0)
        when (flowType) {
            "verify-checkout" -> startSendOrderOtp()
            "forgot-password" -> startForgotPassword()
            else -> resendOtpCode()
        }
    }

    fun initialize(
        source: DeepLinkTarget?,
        newPhoneNumber: String?,
        orderId: String?,
        otpTime: Int,
        flowType: String,
        logId: String?,
        formData: UserEntity?
    ) {
        this.source = source
        this.newPhoneNumber = newPhoneNumber
        this.orderId = orderId
        this.logId = logId
        this.flowType = flowType
        this.formData = formData
        // The initial countdown comes from the caller, so the timer shown on entry reflects the
        // time granted when the first code was sent.
        setOtpCountdown(otpTime)
    }

    fun setCmsDebug(onboardingStatus: Boolean) {
        // Passes the flag to the CMS service only; no state in this view model changes.
        cmsManager.setOnboardingDone(onboardingStatus)

    }

    fun setSocialParams(s: Map<String, String?>?) {
        this.socialParams = s
    }

    fun getSocialParams(): Map<String, String?>? {
        return this.socialParams
    }

    fun setMarketingOptIn(optIn: Boolean) {
        this.marketingOptIn.value = optIn
    }

    fun isMarketingOptIn(): Boolean = this.marketingOptIn.value

    fun setCmsConfig(config: CmsConfigModal?) {
        this.cmsConfig.value = config
    }

    fun getCmsConfig(): CmsConfigModal? = this.cmsConfig.value

    fun getPageDesign(): PageDesign? = this.getCmsConfig()?.pageDesign

    fun setConsentChecked(checked: Boolean) {
        consentChecked.value = checked
    }

    fun setOtpCode(code: String) {
        otpCode.value = code
    }

    fun setOtpCountdown(seconds: Int) {
        otpCountdown.value = seconds
    }

    fun applyOtpCode(
        code: String = "",
        marketingOptIn: Boolean
    ) {
        setOtpCode(code)
        setMarketingOptIn(marketingOptIn)
    }

    fun onOtpEntered(code: String) {
        // Storing the code before dispatching matters because every verify call reads
        // otpCode.value rather than a parameter.
        applyOtpCode(
            code = code,
            marketingOptIn = code.length == 4
        )
        // Verification starts on every call with whatever code was entered; the only checks are
        // the non-empty checks inside each flow.
        dispatchVerification()
    }

    fun onOtpSent(
        otpTime: Int?,
        logId: String?
    ) {
        // The stored logId is what the change-phone, forgot-password and checkout verify calls
        // require.
        setOtpCountdown(otpTime.intOrZero())
        this.logId = logId
    }

    fun prepareRegistration() {
        val passwordGenerator = SecurePasswordGenerator()
        // The generated value of 8 to 10 characters becomes deviceToken before startRegister
        // launches, because registerAccount sends that field.
        this.deviceToken = passwordGenerator.generatePassword(
            minLength = 8,
            maxLength = 10
        )
        startRegister()
    }

    private fun startForgotPassword() {
        launchInViewModelSupervised {
            // The result goes to changeOtpResult, which is separate from the otpResult that
            // resendOtpCode uses, so the forgot-password screen observes its own stream.
            changeOtpResult.setFetching().apply {
                val result = accountManager.requestLoginOtp(
                    phone = formData?.phone
                )
                this.setResult(result)
            }
        }
    }

    fun getChangeOtpResult(): LiveData<DcaResult<Otp>> = this.changeOtpResult

    fun getAuthResult(): LiveData<DcaResult<Auth>> = this.authResult

    fun getFlowType(): String = this.flowType

    fun getNewPhoneNumber(): String? = this.newPhoneNumber

    /**
     * None of the account calls here write this flag; only setLoading changes it.
     */
    private val loading = mutableStateOf(false)

    fun isLoading(): Boolean = loading.value

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }
}
