/*
 * Wraps the customer account API calls in executeApiCall, so each returns a DcaResult instead of
 * raw responses. On success, local state is brought in line with the server. Added or removed
 * favorites are written to authStore, and adding a default address passes the last returned
 * address id to setDeviceToken. Branch lookup, token saving and the multiple-stores check go
 * straight to injected stores without any network call.
 */
package app.account3

import app.checkout3.AccountApi
import app.checkout3.AccountInfoApi
import app.checkout3.CheckoutView
import app.checkout3.ErrorAwareBase
import app.checkout3.ShopDataApi
import app.checkout3.ToggleApi
import app.checkout3.UserIdentityApi
import app.commerce.executeApiCall
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.network.api.CartApi
import app.network.api.CustomerApi
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.Otp
import com.ralralor.dca.sdk.model.account.customer.RegistrationVerifyResponse
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductRequest
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsRequest
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.request.account.AddAddressRequest
import com.ralralor.dca.sdk.model.request.account.RegisterPushTokenRequest
import com.ralralor.dca.sdk.model.request.account.ResendOtpRequest
import com.ralralor.dca.sdk.model.request.account.VerifyRegistrationRequest
import l60.a_2
import p00.w_2

/**
 * authStore holds the selected branch and the favorite list, tokenStore receives tokens, and the
 * enabled flag of addressStore2 answers hasMultipleStores.
 */
class AccountRepositoryImpl(
    private val accountApi: CustomerApi,
    private val sessionApi: CartApi,
    private val authStore: AccountInfoApi,
    private val tokenStore: CheckoutView,
    private val addressStore: ShopDataApi,
    private val config: UserIdentityApi,
    private val addressStore2: ToggleApi
) : ErrorAwareBase(), AccountApi, a_2 {

    private var _authState: w_2<User>? = null

    companion object

    override suspend fun verifyRegistration(
        phoneNumber: String,
        otpCode: String
    ): DcaResult<RegistrationVerifyResponse> {
        val request = VerifyRegistrationRequest(phoneNumber, otpCode)
        // executeApiCall runs the suspending request and turns its outcome, success or error, into
        // a DcaResult for the caller.
        return executeApiCall {
            accountApi.verifyRegistration(request)
        }
    }

    override suspend fun resendOtpCode(phone: String): DcaResult<Otp> {
        val request = ResendOtpRequest(phone)
        return executeApiCall {
            accountApi.resendOtp(request)
        }
    }

    /**
     * Reads the stored branch without a network call, so it returns null whenever authStore has
     * none selected.
     */
    override fun getBranch(): BranchItem? {
        return authStore.getSelectedBranch()
    }

    override suspend fun addFavoriteProduct(
        sku: String
    ): DcaResult<AddFavoriteProductResponse>  {
        val request = AddFavoriteProductRequest(sku)
        return executeApiCall {
            accountApi.addFavoriteProduct(request)
        }.doOnSuccess { response ->
            val currentList = getFavoriteList().toMutableList()
            // The stored list is copied, the new response is appended and the whole list is
            // written back. For example, two stored favorites become three, with the new entry
            // last. This runs only when the call succeeded, so a failed add leaves the stored list
            // unchanged.
            currentList.add(response)
            authStore.setFavoriteList(currentList)
        }
    }

    override fun setToken(token: String) {
        tokenStore.setToken(token)
    }

    override fun hasMultipleStores(): Boolean {
        // The answer is just the toggle's enabled state; no store data is counted.
        return addressStore2.isEnabled()
    }

    override suspend fun removeFavoriteProducts(
        skuList: List<String>
    ): DcaResult<RemoveFavoriteProductsResponse> {
        val request = RemoveFavoriteProductsRequest(skuList)
        return executeApiCall {
            accountApi.removeFavoriteProducts(request)
        }.doOnSuccess {
            // Local eviction waits for the server to confirm, so a failed removal keeps every sku
            // in the stored list.
            authStore.evictFavoriteProduct(skuList)
        }
    }

    override suspend fun addAddress(
        phone: String,
        buildingName:String,
        city: String,
        isDefault: Boolean,
        countryId: String,
        postcode: String,
        street: String,
        note: String,
        area: String,
        coordinates: Coordinates?,
        addressIdentifier: String
    ): DcaResult<List<Address>> {
        val request = AddAddressRequest(
            phone,
            buildingName,
            city,
            isDefault,
            countryId,
            postcode,
            street,
            note,
            area,
            coordinates,
            addressIdentifier
        )
        val result = executeApiCall {
            accountApi.addAddress(request)
        }
        // Only a default address triggers the side effect, and the same result object is returned
        // whether or not it runs.
        result.doOnSuccess { response ->
            if (isDefault) {
                // Takes the id of the last address in the returned list; last() throws if that
                // list is empty.
                this.setDeviceToken(response.last().id)
            }
        }
        return result
    }

    override suspend fun registerPushToken(pushToken: String) {
        // The outcome is not returned, so callers get Unit whether the registration succeeds or
        // fails.
        executeApiCall {
            accountApi.registerPushToken(
                RegisterPushTokenRequest(
                    pushToken
                )
            )
        }.also { response ->
            response.doOnSuccess { data ->
            }.doOnError { error ->

            }
        }
    }

}
