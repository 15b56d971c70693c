/*
 * Runs the account operations: each one sends a request through executeApiCall and returns the
 * resulting DcaResult to the caller. The current customer is held in a MutableStateFlow that is
 * seeded from Session when the object is built. getLoyaltyAccount rewrites that state, and
 * observeCustomer exposes it without its null values. loginSocialMedia also updates Session and
 * local flags once a token arrives. setAddress attaches a SetAddressHandler tag to a successful
 * response that carries a tax amount.
 */
package app.account3

import app.commerce.executeApiCall
import app.extensions.doOnSuccess
import app.checkout3.AccountApi
import app.checkout3.AccountInfoApi
import app.checkout3.CartCacheApi
import app.checkout3.CheckoutView
import app.checkout3.ErrorAwareBase
import app.checkout3.ShopDataApi
import app.checkout3.ToggleApi
import app.checkout3.UserIdentityApi
import app.network.api.CartApi
import app.network.api.CustomerApi
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.account.transaction.TransactionRequest
import com.ralralor.dca.sdk.model.account.transaction.TransactionResponse
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.request.account.ChangePasswordRequest
import com.ralralor.dca.sdk.model.request.account.LoginSocialMediaRequest
import com.ralralor.dca.sdk.model.request.checkout.Address
import com.ralralor.dca.sdk.model.request.checkout.SetAddressRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import org.koin.core.component.KoinComponent
import retrofit2.Response

class AccountRepositoryImpl(
    private val accountApi: CustomerApi,
    private val sessionApi: CartApi,
    private val authDataStore: AccountInfoApi,
    private val tokenDataStore: CheckoutView,
    private val addressDataStore: ShopDataApi,
    private val deviceAddressDataStore: CartCacheApi,
    private val userIdentityDataStore: UserIdentityApi,
    private val errorHandler: ToggleApi,
) : ErrorAwareBase(), AccountApi, KoinComponent {

    /**
     * Seeded once at construction and possibly null; getLoyaltyAccount is the only code here that
     * replaces the value.
     */
    private val user = MutableStateFlow(Session.provideCustomerInformation())

    // A result without a token is returned as is. With a token, the customer is
    // reloaded, the session is stored and the saved cards are fetched again.
    override suspend fun loginSocialMedia(type: String, token: String, secretKey: String?): DcaResult<Auth> {
        val socialMediaLoginRequest = LoginSocialMediaRequest(type, token, secretKey)
        val authResult =
            executeApiCall(AuthErrorParser) {
                // Failures are parsed with AuthErrorParser rather than the default mapping used by
                // the other calls.
                accountApi.loginWithSocialMedia(socialMediaLoginRequest)
            }
        (authResult as? DcaResult.Success<Auth>)?.let { result ->
            result.data?.let { auth ->
                if (auth.token.isNullOrEmpty()) return authResult
                // The login and guest flags are cleared only when hasSavedAddress reports true;
                // otherwise they keep their previous values.
                if (hasSavedAddress()) {
                    setLoginFlag(false)
                    setGuestFlag(false)
                }
                // The customer is reloaded before the session is stored.
                getCustomerInformation()
                // The auth goes through applyAdjustConfig before it is held, and storeSession then
                // saves whatever provideAuth returns.
                with(Session) {
                    holdAuth(applyAdjustConfig(auth))
                    holdLoginType(type)
                    storeSession(provideAuth())
                }
                setRememberedFlag(false)
                getSavedCards()
            }
        }
        // The caller always gets the original result; a failure or a success with null data skips
        // every step above.
        return authResult
    }

    /**
     * Collectors get nothing while the state is null and receive each later non-null customer.
     */
    override fun observeCustomer(): Flow<User> = user.filterNotNull()

    override fun getLocale(): String {
        // The locale is read from tokenDataStore.getSubtitle.
        return tokenDataStore.getSubtitle()
    }

    override suspend fun getTransactions(
        limit: Int?,
        sortOrder: String?,
        lastItemId: String?,
    ): DcaResult<List<TransactionResponse>> {
        val transactionRequest =
            TransactionRequest(
                limit,
                sortOrder,
                lastItemId,
            )
        // No mapper is passed here, so the default error handling of executeApiCall applies, as in
        // the other plain calls.
        return executeApiCall {
            accountApi.getLoyaltyTransactions(transactionRequest)
        }
    }

    override suspend fun setAddress(
        firstName: String?,
        lastName: String?,
        phone: String?,
        mail: String?,
        building: String?,
        city: String?,
        countryId: String?,
        postCode: String?,
        street: String?,
        note: String?,
        area: String?,
        coordinates: Coordinates?,
        identifier: String?,
        carPlate: String?,
        needCutlery: Boolean?,
        contactlessDelivery: Boolean?,
        shipmentMethod: String?,
    ): DcaResult<SetAddressResponse> {
        // Values not given by the caller fall back to the guest information, then to true.
        val isCutlery = needCutlery ?: getGuestInformation()?.needCutlery ?: true
        // getGuestInformation is called separately for each flag. For example, contactlessDelivery
        // = null with no guest information gives true, while an explicit false is kept.
        val isContactLess = contactlessDelivery ?: getGuestInformation()?.contactlessDelivery ?: true
        val addressData =
            Address(
                firstName,
                lastName,
                phone,
                mail,
                building,
                city,
                countryId,
                postCode,
                street,
                note,
                area,
                coordinates,
                identifier,
                carPlate,
                isCutlery,
                isContactLess,
            )
        val setAddressRequest = SetAddressRequest(addressData, shipmentMethod)
        // Errors are mapped with getApiErrorMapper, unlike the other calls in this class.
        return executeApiCall(getApiErrorMapper()) { sessionApi.setCartAddress(setAddressRequest) }
            .doOnSuccess { setAddressResponse ->
                if (setAddressResponse?.taxAmount != null) {
                    // The tag takes city and area from this method's arguments, not from the
                    // response. A response with a null taxAmount is returned untagged.
                    setAddressResponse.tag =
                        SetAddressHandler(
                            region = city,
                            area = area,
                            taxAmount = setAddressResponse.taxAmount,
                        )
                }
            }
    }

    override suspend fun getReorderableOrders(
        limit: String?,
        sortDirection: String?,
        lastItemId: String?,
        sortOrder: String?,
    ): DcaResult<List<Order>?> = executeApiCall {
        // Each argument is passed by name, so the order of the API parameters does not matter
        // here.
        accountApi.getReorderableOrders(
            limit = limit,
            sortDirection = sortDirection,
            lastItemId = lastItemId,
            sortOrder = sortOrder,
        )
    }

    override suspend fun getLoyaltyAccount(): DcaResult<LoyaltyCustomer?> {
        return executeApiCall {
            accountApi.getLoyaltyCustomer()
        }.doOnSuccess { customerData ->
            val currentUser = user.value
            // The fields are converted with asIntOrZero and asDoubleOrZero. When the current user
            // is null, the copy is also null and the state stays null.
            val updatedUser = currentUser?.copy(
                loyaltyId = customerData?.id.asIntOrZero(),
                currency = customerData?.currency,
                loyaltyPoints = customerData?.points.asDoubleOrZero(),
                loyaltyNextPoints = customerData?.nextPoints.asDoubleOrZero(),
                customerNextEvaluation = customerData?.nextEvaluation,
            )
            // The whole user is replaced on each success, so observeCustomer emits the updated
            // value.
            user.value = updatedUser
        }
    }

    override suspend fun changePassword(
        password: String,
        newPassword: String,
    ): DcaResult<Response<Unit>?> {
        val changePasswordRequest =
            ChangePasswordRequest(
                password,
                newPassword,
            )
        // The Retrofit Response is returned inside the DcaResult without being unwrapped.
        return executeApiCall {
            accountApi.changePassword(changePasswordRequest)
        }
    }

}
