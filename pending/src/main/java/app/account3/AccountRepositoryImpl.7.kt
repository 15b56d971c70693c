/*
 * Implements the account operations used by checkout, linking the customer API to the shared
 * Session object and to the checkout view. Each remote call goes through executeApiCall, which
 * returns a DcaResult. On success, doOnSuccess updates local copies: Session addresses, the order
 * list kept in inherited state through setState, or the default address. Logout is the one flow
 * that changes many collaborators at once: after the server call it resets the Session, the view,
 * the login flags and every injected cache. The rest either forward to the view and Session or
 * return an identity or guest value from a provider.
 */
package app.account3

import a70.f0_2
import app.checkout3.AccountApi
import app.checkout3.AccountInfoApi
import app.checkout3.CartCacheApi
import app.checkout3.CheckoutView
import app.checkout3.ErrorAwareBase
import app.checkout3.FavoriteProductsApi
import app.checkout3.FavoritesApi
import app.checkout3.LoyaltyApi
import app.checkout3.ShopDataApi
import app.checkout3.ToggleApi
import app.checkout3.UserIdentityApi
import app.network.api.CartApi
import app.network.api.CustomerApi
import app.commerce.executeApiCall
import app.extensions.doOnSuccess
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.ExtraProfileOption
import com.ralralor.dca.sdk.model.account.order.LatestOrder
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.account.order.OrderOtp
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.request.account.EditAddressRequest
import l60.a_2
import p00.w_2

class AccountRepositoryImpl(
    private val customerApi: CustomerApi,
    private val cartApi: CartApi,
    private val accountInfoProvider: AccountInfoApi,
    private val infoProvider: CheckoutView,
    private val addressApi: ShopDataApi,
    private val loyaltyProductsInteractor: LoyaltyApi,
    private val favoriteProductsInteractor: FavoriteProductsApi,
    private val favoritesInteractor: FavoritesApi,
    private val cartCacheInteractor: CartCacheApi,
    private val userIdentityProvider: UserIdentityApi,
    private val resetCartApi: ToggleApi,
) : ErrorAwareBase(), AccountApi, a_2 {

    private lateinit var userInfo: w_2<User>

    companion object

    /**
     * Logs out on the server first, but that call's result is not checked, so the local reset
     * always follows it when it returns. The view is refreshed before the cart, loyalty,
     * favorites, user id and cart toggle are cleared.
     */
    override suspend fun logout() {
        executeApiCall {
            customerApi.logOut()
        }

        Session.drop()
        infoProvider.hideProgress()

        infoProvider.hideKeyboard()
        infoProvider.clearErrors()
        setLoginFlag(false)
        setGuestFlag(false)
        infoProvider.refreshPage()
        cartCacheInteractor.clearCart()
        loyaltyProductsInteractor.clearLoyalty()
        favoriteProductsInteractor.clearFavoriteProducts()
        favoritesInteractor.clearFavorites()
        userIdentityProvider.clearUserId()
        resetCartApi.reset()
    }

    override suspend fun deleteAddress(id: String): DcaResult<f0_2<Unit>> {
        val deleteAddressResponse = executeApiCall {
            customerApi.deleteAddress(id)
        }
        // Only a successful delete removes the id from the Session, so a failed call leaves the
        // cached address list as it was; the response is returned unchanged.
        deleteAddressResponse.doOnSuccess {
            Session.removeAddress(id)
        }
        return deleteAddressResponse
    }

    /**
     * The store code is whatever the identity provider holds as the user id, and logout clears
     * that same value.
     */
    override fun getStoreCode() = userIdentityProvider.getUserId()

    val guestInformation: GuestInformation
        get() = infoProvider.getGuestInformation()

    override suspend fun getLatestOrder(): DcaResult<LatestOrder?> = executeApiCall {
        customerApi.getLatestOrder()
    }

    override suspend fun sendOrderOtp(orderId: String): DcaResult<OrderOtp> = executeApiCall{
        customerApi
            .sendOrderOtp(orderId)
    }


    override suspend fun trackOrder(
        orderId: String,
        phoneNumber: String,
        version: String?,
    ): DcaResult<Order> {
        val trackOrderResponse = executeApiCall {
            customerApi
                .trackOrder(
                    orderId,
                    phoneNumber,
                    version,
                )
        }
        // On success with non-null data, each held order whose childOrderId matches is replaced by
        // the returned one. For example, [A(c1), B(c2)] with a returned B'(c2) becomes [A, B']. A
        // null list stays null, and an unmatched order is not added.
        trackOrderResponse.doOnSuccess { result ->
            result.data?.let { updatedOrder ->
                setState {
                    copy(
                        orders = orders?.map {
                            if (it.childOrderId == updatedOrder.childOrderId) updatedOrder else it
                        }
                    )
                }
            }
        }
        return trackOrderResponse
    }

    /**
     * The language string is handed to Session.setCurrentAddress, then the Session's current
     * address is read back and pushed to the view, so the view shows what Session holds.
     */
    override fun setLocale(currentLang: String) {
        Session.setCurrentAddress(currentLang)
        infoProvider.setCurrentAddress(Session.provideCurrentAddress())
    }

    override suspend fun getDeliveryTypes(): DcaResult<List<BranchCode>> = executeApiCall {
        customerApi.getDeliveryTypes()
    }

    override suspend fun editAddress(
        id: String,
        name: String?,
        lastName: String?,
        phone: String?,
        buildingName: String?,
        city: String?,
        isDefault: Boolean,
        countryId: String?,
        postcode: String?,
        street: String?,
        note: String?,
        area: String?,
        coordinates: Coordinates?,
        addressIdentifier: String?,
    ): DcaResult<List<Address>?> {
        val request = EditAddressRequest(
            id,
            name,
            lastName,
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
        val editAddressResponse = executeApiCall {
            customerApi.editAddress(request)
        }
        // Only for a default edit, the address with the edited id is looked up in the returned
        // list and made the Session default. A null list or a missing id leaves the Session
        // default unchanged.
        editAddressResponse.doOnSuccess { result ->
            if (isDefault) {
                result.data?.find { it.id == id }?.let { Session.setDefaultAddress(it) }
            }
        }
        return editAddressResponse
    }

    override fun setTrackingEnabled(isTracking: Boolean) {
        // The tracking flag is passed on as the view's loading state.
        infoProvider.setLoading(isTracking)
    }

    override suspend fun getExtraProfileOptions(): DcaResult<List<ExtraProfileOption>> =
        executeApiCall {
            customerApi.getExtraProfileOptions()
        }

    fun setDoorDeliveryOnly(doorDeliveryOnly: Boolean) =
        infoProvider.setDoorDeliveryOnly(doorDeliveryOnly)

    /**
     * Session is updated before the view, and both receive the same value, including null.
     */
    override fun setDeliveryInformation(information: DeliveryInformation?) {
        Session.setDeliveryInformation(information)
        infoProvider.setDeliveryInformation(information)
    }
}
