/*
 * Keeps checkout and session state in one SharedPreferences store. Plain strings, ints and
 * booleans are stored directly, and objects and lists are stored as JSON made by the given Moshi.
 * Each setter writes one key through an editor and apply(). Each getter reads a key back with a
 * default, so a setter and a getter only share data when they use the same literal key, whatever
 * their names say. Object readers return null when the key is missing or empty, and writers skip
 * the write when Moshi throws IOException. Keys passed through keyWithLanguage hold a separate
 * value for each language.
 */
package app.checkout3

import android.content.SharedPreferences
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.SocketConfiguration
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.notification.NotificationPreferences
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.sdk.model.product.ProductNote
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.checkout3.CheckoutView as SessionProvider
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.util.UUID

/**
 * Implements the CheckoutView interface, imported under the alias SessionProvider. Every override
 * here maps onto a preference key and touches no view.
 */
internal class SharedPrefsStore(
    val sharedPrefs: SharedPreferences,
    val moshi: Moshi
) : SessionProvider {

    /**
     * Getter alias for sharedPrefs, so both names reach the same store. provideAuth and setAuth
     * use sharedPrefs directly.
     */
    private val preferences: SharedPreferences get() = sharedPrefs

    companion object {
        const val DEFAULT_VERSION: Int = 8
    }

    /**
     * Stored under "home-layout", which getOrderNote reads back. Android treats putString with
     * null as remove, so a null value clears the key.
     */
    override fun setHomeLayout(value: String?) { preferences.edit().putString("home-layout", value).apply() }

    // Language-dependent values are stored under the key suffixed with the current language.
    private fun keyWithLanguage(key: String): String { return "${key}${Session.provideLanguage()}" }

    /**
     * Returns the branch id stored by setSearchBranchId, or null if none was stored.
     */
    override fun getTitle(): String? {return preferences.getString("search-branch-id", null)}

    /**
     * Reads "current_lang", which showErrorMessage writes.
     */
    override fun getSubtitle(): String? { return preferences.getString("current_lang", null) }

    /**
     * A null size writes nothing and keeps the previous count. Only refreshPage removes the key.
     */
    override fun updateCartBadge(cartSize: Int?) { cartSize?.let { preferences.edit().putInt("cart_size", it).apply() }  }

    /**
     * Falls back to 0 before the first updateCartBadge and after refreshPage.
     */
    override fun getCartSize(): Int { return preferences.getInt("cart_size", 0) }

    /**
     * Reads the string that showError stores under "selected-date-for-pre-order".
     */
    override fun getPhoneNumber(): String? {return preferences.getString("selected-date-for-pre-order", null)}

    /**
     * Defaults to true, so this reports true until setDoorDeliveryOnly writes the key. After
     * setDoorDeliveryOnly(false) it returns false.
     */
    override fun isReady(): Boolean { return preferences.getBoolean("is-onboarding-showed", true) }

    override fun setDoorDeliveryOnly(enabled: Boolean) { preferences.edit().putBoolean("is-onboarding-showed", enabled).apply() }

    /**
     * Shares "multiple-store-active" with provideMultipleStoreActive.
     */
    override fun setTermsVisible(enabled: Boolean) { preferences.edit().putBoolean("multiple-store-active", enabled).apply() }

    override fun provideMultipleStoreActive(): Boolean { return preferences.getBoolean("multiple-store-active", false) }

    /**
     * A null message removes the key, after which getPhoneNumber returns null.
     */
    override fun showError(message: String?) { preferences.edit().putString("selected-date-for-pre-order", message).apply() }

    /**
     * Reads the flag that setSearchVisible writes, false until then.
     */
    override fun isCheckoutEnabled(): Boolean {return preferences.getBoolean("rate_popup_displayed", false) }

    override fun refreshPage() { preferences.edit().remove("cart_size").apply() }

    /**
     * Reads the list saved by setConfigModals for the current language only.
     */
    override fun getConfigModals(): List<CmsConfigModal>? {
        return try {
            val json = preferences.getString(keyWithLanguage("cms-configuration"), null)
            if (json != null && json.isNotEmpty()) {
                // The parameterized List type tells Moshi the element class, which a plain class
                // literal loses to erasure.
                val type = Types.newParameterizedType(MutableList::class.java, CmsConfigModal::class.java)
                val adapter = moshi.adapter<MutableList<CmsConfigModal>>(type)
                adapter.fromJson(json)
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }
    }

    override fun setConfigModals(list: List<CmsConfigModal>?) {
        try {
            val type = Types.newParameterizedType(MutableList::class.java, CmsConfigModal::class.java)
            val adapter: JsonAdapter<List<CmsConfigModal>> = moshi.adapter(type)
            val json = adapter.toJson(list)
            // Uses the language-suffixed key. If Session.provideLanguage() returned "en", the key
            // would be "cms-configurationen", and a list saved under one language is not returned
            // after switching to another.
            preferences.edit().putString(keyWithLanguage("cms-configuration"), json).apply()
        } catch (e: IOException) {
        }

    }

    override fun setSearchVisible(enabled: Boolean) { preferences.edit().putBoolean("rate_popup_displayed", enabled).apply() }

    override fun showEmptyCart() {  preferences.edit().remove("search_keyword").apply() }

    override fun getCouponCode(): String? { return preferences.getString("cart_branch", null) }

    override fun setSearchBranchId(branchId: String) { preferences.edit().putString("search-branch-id", branchId).apply() }

    /**
     * Reads "force_upgrade_showed", which setLoading writes.
     */
    override fun isLoggedIn(): Boolean {  return preferences.getBoolean("force_upgrade_showed", false) }

    override fun getOrderNumber(): String? { return preferences.getString("table-number", null) }

    override fun provideIsOnlyDoorDeliveryActive(): Boolean {  return preferences.getBoolean("is-only-door-delivery-active", false) }

    /**
     * Shares "table-number" with getOrderNumber. A null code clears it.
     */
    override fun setPromoCode(code: String?) { preferences.edit().putString("table-number", code).apply() }

    /**
     * Writes "is-notification-permission-requested", the flag isGuestCheckout reads.
     */
    override fun setSearchEnabled(enabled: Boolean) { preferences.edit().putBoolean("is-notification-permission-requested", enabled).apply() }

    override fun provideAuth(): Auth? {
        return try {
            val json = sharedPrefs.getString("dca_auth", null)
            // An empty stored string is treated like a missing one, so Moshi never parses "".
            if (json != null && json.isNotEmpty()) (moshi.adapter(Auth::class.java).fromJson(json)) else null
        } catch (e: IOException) { null }
    }

    override fun setAuth(auth: Auth) {
        try {
            val json = moshi.adapter(Auth::class.java).toJson(auth)
            // hideKeyboard removes this key, after which provideAuth returns null until setAuth
            // runs again.
            sharedPrefs.edit().putString("dca_auth", json).apply()
        } catch (e: IOException) {}
    }

    /**
     * Removes the "cart_branch" value from setTitleText, so getCouponCode returns null afterwards.
     */
    override fun showCheckoutForm() {  preferences.edit().remove("cart_branch").apply() }

    override fun isPromoApplied(): Boolean { return preferences.getBoolean("register-push-token_status", false) }

    override fun provideCurrentAddress(): Address? {
        // "current_address" has no language suffix, so one address is shared across languages.
        val json = preferences.getString("current_address", null)
        return try {
            if (json == null || json.isEmpty()) { null } else { moshi.adapter(Address::class.java).fromJson(json) }
        } catch (e: IOException) { null }
    }

    /**
     * Clears what setCustomerInformation stored, so provideCustomerInformation then returns null.
     */
    override fun hideProgress() {  preferences.edit().remove("customer-information").apply() }

    override fun setCurrentAddress(address: Address?) {
        try {
            val json = moshi.adapter(Address::class.java).toJson(address)
            preferences.edit().putString("current_address", json).apply()
        } catch (e: IOException) { }
    }

    /**
     * Reads the flag written by setSearchEnabled.
     */
    override fun isGuestCheckout(): Boolean {  return preferences.getBoolean("is-notification-permission-requested", false) }

    override fun getSearchSuggestions(): List<SearchSuggestion>? {
        return try {

            // showEmptyCart removes this key, which resets the suggestion history to null.
            val json = preferences.getString("search_keyword", null)
            if (json != null && json.isNotEmpty()) {
                val type: ParameterizedType = Types.newParameterizedType(MutableList::class.java, SearchSuggestion::class.java)
                val adapter: JsonAdapter<List<SearchSuggestion>> = moshi.adapter(type)
                adapter.fromJson(json)
            } else {
                null
            }
        } catch (e: IOException) { null }
    }

    // Adds the suggestion to the stored history, keeping only the last `count` entries.
    override fun highlightSuggestion(search: SearchSuggestion?, count: Int) {
        try {
            val type = Types.newParameterizedType(MutableList::class.java, SearchSuggestion::class.java)
            // This local adapter is named moshi and shadows the constructor property for the rest
            // of the try block.
            val moshi: JsonAdapter<MutableList<SearchSuggestion>> = moshi.adapter(type)

            if (search != null) {
                // Each getSearchSuggestions call re-reads and re-parses the stored JSON. When
                // nothing is stored, the new list is just [search], whatever count is.
                val list = if (getSearchSuggestions() == null) {
                    emptyList<SearchSuggestion>().plus(search)
                } else {
                    if (getSearchSuggestions()?.contains(search) == false) {
                        // Appending then trimming keeps the newest entries. With stored [a, b, c],
                        // search d and count 3, this gives [a, b, c, d].takeLast(3) = [b, c, d].
                        getSearchSuggestions()?.plus(search)?.takeLast(count)
                    } else {
                        // An entry already present, judged by the equals of SearchSuggestion,
                        // leaves the list as it was: not moved to the end and not trimmed to
                        // count.
                        getSearchSuggestions()
                    }
                }
                val json = moshi.toJson(list?.toMutableList())
                val editor = preferences.edit()
                // Both calls go to the same editor, and the later putString for the key wins, so
                // the new JSON is what gets stored.
                editor.remove("search_keyword")
                editor.putString("search_keyword", json).apply()
            }
        } catch (e: IOException) { }
    }

    override fun setSelectedPaymentMethod(paymentMethod: PaymentMethod?) {
        try {
            val json = moshi.adapter(PaymentMethod::class.java).toJson(paymentMethod)
            // The selection is kept per language under "selected-payment-method".
            preferences.edit().putString(keyWithLanguage("selected-payment-method"), json).apply()
        } catch (e: IOException) {
        }
    }

    /**
     * This reads the "selected-payment-method" key that setSelectedPaymentMethod writes, as
     * getDefaultPaymentMethod does.
     */
    override fun getSelectedPaymentMethod(): PaymentMethod? {
        return try {
                val json = preferences.getString(keyWithLanguage("selected-payment-method"), null)
		if (json != null && json.isNotEmpty()) {
			moshi.adapter(PaymentMethod::class.java).fromJson(json)
            } else {
                null
            }
        } catch (e: IOException) { null }
    }

    /**
     * Removes the "dca_auth" JSON that setAuth stores.
     */
    override fun hideKeyboard() { preferences.edit().remove("dca_auth").apply() }

    override fun getDefaultPaymentMethod(): PaymentMethod? {
        return try {
            // Reads the same key as getSelectedPaymentMethod, so both always return the same
            // value. It does not read "selected-free-payment-method".
            val json = preferences.getString(keyWithLanguage("selected-payment-method"), null)
            if (json != null && json.isNotEmpty()) {
                moshi.adapter(PaymentMethod::class.java).fromJson(json)
            } else {
                null
            }
        } catch (e: IOException) { null }
    }

    /**
     * Reads the flag that setCartEmpty writes.
     */
    override fun isExpressCheckout(): Boolean {  return preferences.getBoolean("register-push-token", false) }

    override fun setProductNotes(productNotes: List<ProductNote>?) {
        try {
            val type = Types.newParameterizedType(MutableList::class.java, ProductNote::class.java)
            val adapter: JsonAdapter<List<ProductNote>> = moshi.adapter(type)
            val json = adapter.toJson(productNotes)
            // Product notes are stored per language, like the payment methods list.
            preferences.edit().putString(keyWithLanguage("product_note"), json).apply()
        } catch (e: IOException) { }
    }

    override fun setCartEmpty(enabled: Boolean) { preferences.edit().putBoolean("register-push-token", enabled).apply() }

    override fun setPaymentMethods(methods: List<PaymentMethod?>?) {
        try {
            val type = Types.newParameterizedType(MutableList::class.java, PaymentMethod::class.java)
            // Kotlin nullability does not reach the Java reflect type, so this adapter and the one
            // in getPaymentMethods are built from the same List<PaymentMethod> type.
            val adapter: JsonAdapter<List<PaymentMethod?>> = moshi.adapter(type)
            val json = adapter.toJson(methods)
            preferences.edit().putString(keyWithLanguage("payment-method"), json).apply()
        } catch (e: IOException) { }
    }

    /**
     * Writes "register-push-token_status", the flag isPromoApplied reads.
     */
    override fun setDeliveryVisible(enabled: Boolean) { preferences.edit().putBoolean("register-push-token_status", enabled).apply() }

    override fun getPaymentMethods(): List<PaymentMethod>? {
        return try {
            val json = preferences.getString(keyWithLanguage("payment-method"), null)
            if (json != null && json.isNotEmpty()) {
                val type = Types.newParameterizedType(MutableList::class.java, PaymentMethod::class.java)
                val adapter: JsonAdapter<List<PaymentMethod>> = moshi.adapter(type)
                adapter.fromJson(json)
            } else {
                null
            }
        } catch (e: IOException) { null }
    }

    /**
     * A null title is ignored and leaves the old value, whereas showCheckoutForm removes it.
     */
    override fun setTitleText(title: String?) { if (title != null) { preferences.edit().putString("cart_branch", title).apply() } }

    /**
     * Returns whatever setHomeLayout stored.
     */
    override fun getOrderNote(): String? { return preferences.getString("home-layout", null) }

    override fun setSubmitEnabled(enabled: Boolean) { preferences.edit().putBoolean("is_in_otp_progress", enabled).apply() }

    /**
     * Creates the key lazily: the first call, or any call while the stored value is empty, makes
     * and stores a new random UUID string. Later calls return that same string, since no method
     * here removes "session_key".
     */
    override fun provideSessionKey(): String {
        var key = preferences.getString("session_key", null)
        if (key == null || key.isEmpty()) {
            key = UUID.randomUUID().toString()
            preferences.edit().putString("session_key", key).apply()
        }
        return key
    }

    override fun getGuestInformation(): GuestInformation? {
        return try {
            val json = preferences.getString("guest_information", null)
            if (json != null && json.isNotEmpty()) {
                (moshi.adapter(GuestInformation::class.java).fromJson(json))
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Clears the JSON that setGuestInformation wrote.
     */
    override fun scrollToTop() { preferences.edit().remove("guest_information").apply() }

    /**
     * Writes the flag that provideIsOnlyDoorDeliveryActive reads, false by default.
     */
    override fun setGuestMode(enabled: Boolean) { preferences.edit().putBoolean("is-only-door-delivery-active", enabled).apply() }

    override fun provideDeliveryInformation(): DeliveryInformation? {
        return try {
			val json = preferences.getString("delivery-information", null)
            if (json != null && json.isNotEmpty()) {
                moshi.adapter(DeliveryInformation::class.java).fromJson(json)
            } else {
                null
            }
        } catch (e: IOException) { null }
    }

    /**
     * Stores the given language string under "current_lang" for getSubtitle. It does not change
     * the suffix used by keyWithLanguage, which comes from Session.
     */
    override fun showErrorMessage(currentLang: String) { preferences.edit().putString("current_lang", currentLang).apply() }

    /**
     * The return type is nullable, but getBoolean returns a non-null Boolean, so this is never
     * null. It is false when unset or after showLoading removes the key.
     */
    override fun isSubmitEnabled(): Boolean? { return preferences.getBoolean("is_in_otp_progress", false) }

    override fun setGuestInformation(guestInformation: GuestInformation?) {
        try {
            val json = moshi.adapter(GuestInformation::class.java).toJson(guestInformation)
            preferences.edit().putString("guest_information", json).apply()
        } catch (e: IOException) {
        }

    }

    /**
     * Writes the language-suffixed "selected-free-payment-method" key. This is a different key
     * from the one getSelectedPaymentMethod and getDefaultPaymentMethod read.
     */
    override fun updatePaymentMethod(paymentMethod: PaymentMethod?) { try {
        val json = moshi.adapter(PaymentMethod::class.java).toJson(paymentMethod)
        preferences.edit().putString(keyWithLanguage("selected-free-payment-method"), json).apply()
    } catch (e: IOException) {
    } }

    override fun provideCustomerInformation(): User? {
        return try {
            val json = preferences.getString("customer-information", null)
            if (json != null && json.isNotEmpty()) {
                moshi.adapter(User::class.java).fromJson(json)
            } else {
                null
            }
        } catch (e: IOException) { null }
    }

    override fun setCustomerInformation(customerInformation: User?) {
        try {
            val json = moshi.adapter(User::class.java).toJson(customerInformation)
            preferences.edit().putString("customer-information", json).apply()
        } catch (e: IOException) { }

    }

    override fun provideSocketConfiguration(): SocketConfiguration? {
        return try {
            val json = preferences.getString("socket_configuration", null)
            if (json != null && json.isNotEmpty()) {
                // The local adapter again shadows the moshi property inside this branch.
                val moshi: JsonAdapter<SocketConfiguration?> = moshi.adapter(SocketConfiguration::class.java)
                moshi.fromJson(json)
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }
    }

    override fun setSocketConfiguration(socketConfiguration: SocketConfiguration?) {
        try {
            val json = moshi.adapter(SocketConfiguration::class.java).toJson(socketConfiguration)
            preferences.edit().putString("socket_configuration", json).apply()
        } catch (e: IOException) {
        }

    }

    override fun setDeliveryInformation(deliveryInformation: DeliveryInformation?) {
        try {
            val json = moshi.adapter(DeliveryInformation::class.java).toJson(deliveryInformation)
		// Provides the value provideDeliveryInformation reads. No method here removes
		// "delivery-information".
		preferences.edit().putString("delivery-information", json).apply()

        } catch (e: IOException) {}

    }

    override fun getProductNotes(): List<ProductNote>? {
        return try {
            val json = preferences.getString(keyWithLanguage("product_note"), null)
            if (json != null && json.isNotEmpty()) {
                val type = Types.newParameterizedType(MutableList::class.java, ProductNote::class.java)
                val moshi: JsonAdapter<List<ProductNote>> = moshi.adapter(type)
                moshi.fromJson(json)
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Removes the stored socket configuration, so provideSocketConfiguration then returns null.
     */
    override fun clearErrors() { preferences.edit().remove("socket_configuration").apply() }

    /**
     * Sets the "force_upgrade_showed" flag that isLoggedIn reports.
     */
    override fun setLoading(enabled: Boolean) { preferences.edit().putBoolean("force_upgrade_showed", enabled).apply() }

    /**
     * Removes "is_in_otp_progress", so isSubmitEnabled falls back to false.
     */
    override fun showLoading() { preferences.edit().remove("is_in_otp_progress").apply() }

    /**
     * False unless the "is-password-set" key holds true.
     */
    override fun isPasswordSet(): Boolean = preferences.getBoolean("is-password-set", false)

    /**
     * Paired with isNotificationsEnabled, which reads the same key.
     */
    override fun setNotificationsEnabled(enabled: Boolean) { preferences.edit().putBoolean("notifications-enabled", enabled).apply() }

    override fun setPromoEnabled(enabled: Boolean) { preferences.edit().putBoolean("promo-enabled", enabled).apply() }

    override fun setToken(token: String) { preferences.edit().putString("push-token", token).apply() }

    override fun setRememberedFlag(remembered: Boolean) { preferences.edit().putBoolean("remembered", remembered).apply() }

    override fun getSessionValue(): String? = preferences.getString("session-value", null)

    /**
     * Shares "session-value" with getSessionValue. A null value removes the key.
     */
    override fun setSessionValue(value: String?) { preferences.edit().putString("session-value", value).apply() }

    /**
     * The parameter named preferences hides the property, so the store has to be reached as
     * this.preferences.
     */
    override fun setNotificationPreferences(preferences: NotificationPreferences?) {
        try {
            val json = moshi.adapter(NotificationPreferences::class.java).toJson(preferences)
            this.preferences.edit().putString("notification-preferences", json).apply()
        } catch (e: IOException) { }
    }

    /**
     * Defaults to false until setNotificationsEnabled writes the key.
     */
    override fun isNotificationsEnabled(): Boolean = preferences.getBoolean("notifications-enabled", false)
}
