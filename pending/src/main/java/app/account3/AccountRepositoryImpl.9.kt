/*
 * Runs account actions against a remote customer API and keeps local session and cart state in
 * step with them. Most methods build a request object from their arguments and hand the call to
 * executeApiCall, returning its DcaResult unchanged. Only the phone-number change acts on the
 * outcome: after a successful verification it clears cached cart data and the stored review-mode
 * phone number, then saves the new number. The remaining methods read or write flags directly on
 * the session store or cart cache, with no network call.
 */
package app.account3

import app.checkout3.AccountApi
import app.checkout3.ErrorAwareBase
import app.network.api.CartApi
import app.network.api.CustomerApi
import app.network.executeApiCall
import app.result.doOnSuccess
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.Otp
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBanners
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyTier
import com.ralralor.dca.sdk.model.request.account.ChangePhoneRequest
import com.ralralor.dca.sdk.model.request.account.DeleteAccountRequest
import com.ralralor.dca.sdk.model.request.account.LoginLoyaltyRequest
import com.ralralor.dca.sdk.model.request.account.LoyaltyBannersRequest
import com.ralralor.dca.sdk.model.request.account.VerifyChangePhoneRequest
import app.datastore.PreferencesStore
import app.datastore.SessionProvider
import app.datastore.ConfigurationProvider
import app.datastore.StoreViewService
import app.datastore.AuthStore
import app.checkout3.CartCacheApi

/**
 * Network calls go through accountApi, while tokenStore and profileStore hold the local session
 * and cart state that these methods read or reset.
 */
class AccountRepositoryImpl(

    private val tokenStore: SessionProvider,
    private val authStore: AuthStore,
    private val addressStore: PreferencesStore,
    private val addressStore2: StoreViewService,
    private val profileStore: CartCacheApi,
    private val sessionApi: CartApi,
    private val accountApi: CustomerApi,
    private val config: ConfigurationProvider
) : ErrorAwareBase(), AccountApi, l60.a_2 {

    // ─── Loyalty banners ────────────────────────────────────────

    override suspend fun getLoyaltyBanners(): DcaResult<List<LoyaltyBanners>> {
        // The store view id is read from Session at call time, so each request uses whatever store
        // view is current then, together with the fixed platform string "android".
        val request = LoyaltyBannersRequest(
            Session.provideStoreViewId(),
            "android"
        )
        return executeApiCall { accountApi.getLoyaltyBanners(request) }
    }

    // ─── Cart state ─────────────────────────────────────────────

    override fun isSmsOptedIn(): Boolean {
        // True when there is no cart or the cart holds no items.
        return profileStore.getCart()?.items.orEmpty().isEmpty()
    }

    // ─── Delete account ─────────────────────────────────────────

    override suspend fun confirmPasswordOtp(
        password: String,
        token: String
    ): DcaResult<a70.f0_2<Unit>> {
        // The request is built inside the lambda, so it is only created when executeApiCall runs
        // the block.
        return executeApiCall {
            val request = DeleteAccountRequest(password, token)
            accountApi.deleteAccount(request)
        }
    }

    // ─── Loyalty login ──────────────────────────────────────────

    override suspend fun requestEmailOtp(
        loyaltyId: String,
        pin: String
    ): DcaResult<Otp> {
        return executeApiCall {
            val request = LoginLoyaltyRequest(
                loyaltyId,
                pin
            )
            accountApi.loginLoyalty(request)
        }
    }

    // ─── Change phone number ────────────────────────────────────

    override suspend fun changePhoneNumber(
        phone: String,
        newPhone: String,
        verifyCode: String,
        logId: String
    ): DcaResult<a70.f0_2<Unit>> {
        val requestData = VerifyChangePhoneRequest(
            phone,
            newPhone,
            verifyCode,
            logId
        )
        // The log id and verify code are sent together with both the old and the new number in a
        // single verification request.
        val response = executeApiCall { accountApi.verifyChangePhone(requestData) }
        // The cleanup runs only on a successful result; after a failed verification the cart cache
        // and the stored number are left as they were.
        return response.doOnSuccess {
            tokenStore.clearStoredPhoneNumberForAppInReview()
            profileStore.clear()
            profileStore.clearAppInReviewCacheData()
            // The new number is written after the caches are cleared, so it is the last value
            // stored.
            tokenStore.setMobileNumber(newPhone)
        }
    }

    // ─── Loyalty tiers ──────────────────────────────────────────

    override suspend fun getLoyaltyTiers(): DcaResult<List<LoyaltyTier>> {
        // This request has no parameters, so the result depends only on the API and the session.
        return executeApiCall { accountApi.getLoyaltyTiers() }
    }

    // ─── Phone change OTP ───────────────────────────────────────

    override suspend fun requestPhoneChangeOtp(phone: String, newPhone: String): DcaResult<Otp> {
        val requestData = ChangePhoneRequest(
            phone,
            newPhone
        )
        return executeApiCall { accountApi.sendChangePhoneOtp(requestData) }
    }

    // ─── Promotion settings ─────────────────────────────────────

    override fun setPromoEnabled(boolean: Boolean) {
        // Stored locally only; nothing is sent to the server here.
        tokenStore.setPromoEnabled(boolean)
    }

    // ─── Token helpers ──────────────────────────────────────────

    override fun isRegisteredUser(): Boolean = tokenStore.isRegisteredUser()

    companion object
}
