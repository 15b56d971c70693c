package app.checkout3

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.SocketConfiguration
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.sdk.model.product.ProductNote
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

interface CheckoutView {

    val isPromoApplied: Boolean

    val isGuestCheckout: Boolean

    val isLoggedIn: Boolean

    val isExpressCheckout: Boolean

    fun setLoading(loading: Boolean)

    fun showLoading()

    fun hideProgress()

    fun showError(message: String)

    fun refreshPage()

    fun scrollToTop()

    val isCheckoutEnabled: Boolean

    val couponCode: String

    fun showErrorMessage(message: String)

    fun setSubmitEnabled(enabled: Boolean)

    fun setCartEmpty(empty: Boolean)

    fun setGuestMode(isGuestMode: Boolean)

    val guestInformation: GuestInformation

    val isReady: Boolean

    fun provideCustomerInformation() : User

    fun provideMultipleStoreActive(): Boolean

    fun provideIsOnlyDoorDeliveryActive(): Boolean

    fun provideCurrentAddress(): Address

    fun provideDeliveryInformation(): DeliveryInformation

    fun provideSessionKey(): String

    fun provideAuth(): Auth

    /**
     * May return null, so callers must handle a missing socket configuration, even though
     * setSocketConfiguration only accepts a non-null value.
     */
    fun provideSocketConfiguration(): SocketConfiguration?

    var paymentMethodsList: List<PaymentMethod>

    var selectedPaymentMethod: PaymentMethod?

    val defaultPaymentMethod: PaymentMethod?

    var productNotes: List<ProductNote>

    val phoneNumber: String?

    val orderNote: String

    val orderNumber: String?

    val termsAccepted: Boolean?

    var configModals: List<CmsConfigModal>

    fun updatePaymentMethod(paymentMethod: PaymentMethod)

    fun showCheckoutForm()

    fun setAuth(auth: Auth)

    fun setSocketConfiguration(socketConfiguration: SocketConfiguration)

    fun setPromoCode(promoCode: String)

    fun setDeliveryInformation(deliveryInformation: DeliveryInformation)

    fun setOrderNote(orderNote: String)

    fun setText(text: String)

    fun setTermsVisible(visible: Boolean)

    fun setSearchVisible(visible: Boolean)

    fun showEmptyCart()

    val cartSize: Int

    /**
     * Takes a nullable count, unlike the non-null cartSize, so implementations must handle a null
     * badge value.
     */
    fun updateCartBadge(cartSize: Int?)

    fun clearErrors()

    fun setTitleText(text: String)

    fun setDeliveryVisible(visible: Boolean)

    fun setDoorDeliveryOnly(doorDeliveryOnly: Boolean)

    /**
     * Accepts null while provideCurrentAddress returns a non-null Address, so an implementation
     * still has to produce an address after being given null.
     */
    fun setCurrentAddress(cafAddress: Address?)

    fun setCustomerInformation(user: User)

    /**
     * Accepts null although guestInformation is declared non-null, so the getter must still return
     * a value after null is passed here.
     */
    fun setGuestInformation(guestInformation: GuestInformation?)

    val title: String

    val subtitle: String

    val searchSuggestions: List<SearchSuggestion>

    fun highlightSuggestion(suggestion: SearchSuggestion, position: Int)

    fun setSearchEnabled(enabled: Boolean)

    fun hideKeyboard()
}
