package app.checkout3

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.SocketConfiguration
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.notification.NotificationPreferences
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.sdk.model.product.ProductNote
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

interface CheckoutView {
    fun setHomeLayout(value: String?)
    fun getTitle(): String?
    fun getSubtitle(): String?
    fun updateCartBadge(cartSize: Int?)
    fun getCartSize(): Int
    fun getPhoneNumber(): String?
    fun isReady(): Boolean
    fun setDoorDeliveryOnly(enabled: Boolean)
    fun setTermsVisible(enabled: Boolean)
    fun provideMultipleStoreActive(): Boolean
    fun showError(message: String?)
    fun isCheckoutEnabled(): Boolean
    fun refreshPage()
    fun getConfigModals(): List<CmsConfigModal>?
    fun setConfigModals(list: List<CmsConfigModal>?)
    fun setSearchVisible(enabled: Boolean)
    fun showEmptyCart()
    fun getCouponCode(): String?
    fun setSearchBranchId(branchId: String)
    fun isLoggedIn(): Boolean
    fun getOrderNumber(): String?
    fun provideIsOnlyDoorDeliveryActive(): Boolean
    fun setPromoCode(code: String?)
    fun setSearchEnabled(enabled: Boolean)
    fun provideAuth(): Auth?
    fun setAuth(auth: Auth)
    fun showCheckoutForm()
    fun isPromoApplied(): Boolean
    fun provideCurrentAddress(): Address?
    fun hideProgress()
    fun setCurrentAddress(address: Address?)
    fun isGuestCheckout(): Boolean
    fun getSearchSuggestions(): List<SearchSuggestion>?
    fun highlightSuggestion(search: SearchSuggestion?, count: Int)
    fun setSelectedPaymentMethod(paymentMethod: PaymentMethod?)
    fun getSelectedPaymentMethod(): PaymentMethod?
    fun hideKeyboard()
    fun getDefaultPaymentMethod(): PaymentMethod?
    fun isExpressCheckout(): Boolean
    fun setProductNotes(productNotes: List<ProductNote>?)
    fun setCartEmpty(enabled: Boolean)
    fun setPaymentMethods(methods: List<PaymentMethod?>?)
    fun setDeliveryVisible(enabled: Boolean)
    fun getPaymentMethods(): List<PaymentMethod>?
    fun setTitleText(title: String?)
    fun getOrderNote(): String?
    fun setSubmitEnabled(enabled: Boolean)
    fun provideSessionKey(): String
    fun getGuestInformation(): GuestInformation?
    fun scrollToTop()
    fun setGuestMode(enabled: Boolean)
    fun provideDeliveryInformation(): DeliveryInformation?
    fun showErrorMessage(currentLang: String)
    fun isSubmitEnabled(): Boolean?
    fun setGuestInformation(guestInformation: GuestInformation?)
    fun updatePaymentMethod(paymentMethod: PaymentMethod?)
    fun provideCustomerInformation(): User?
    fun setCustomerInformation(customerInformation: User?)
    fun provideSocketConfiguration(): SocketConfiguration?
    fun setSocketConfiguration(socketConfiguration: SocketConfiguration?)
    fun setDeliveryInformation(deliveryInformation: DeliveryInformation?)
    fun getProductNotes(): List<ProductNote>?
    fun clearErrors()
    fun setLoading(enabled: Boolean)
    fun showLoading()
    fun isPasswordSet(): Boolean
    fun setNotificationsEnabled(enabled: Boolean)
    fun setPromoEnabled(enabled: Boolean)
    fun setToken(token: String)
    fun setRememberedFlag(remembered: Boolean)
    fun getSessionValue(): String?
    fun setSessionValue(value: String?)
    fun setNotificationPreferences(preferences: NotificationPreferences?)
}
