/*
 * Session is one process-wide holder for the signed-in state and the settings that go with it.
 * Most reads come from the held Auth: its token, user, socket configuration, login type and the
 * store settings inside its configuration. Other values, such as language, store code, brand,
 * delivery information, customer information and the address list, are kept in their own fields.
 * Setters that write into Auth do nothing while no Auth is held, so holdAuth or initWithDefaults
 * has to run first. The loyalty figures combine the customer information (points, tier) with the
 * store's earn/burn program.
 */
package com.ralralor.dca.core.model

import app.extensions.addAllNonNull
import app.extensions.addIfAbsent
import app.extensions.formatTwoDecimals
import app.ui.ext.formatTwoDecimals as formatTwoDecimalsParsable
import app.extensions.orZero
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.loyalty.LoyaltyEarnBurnProgram
import com.ralralor.dca.core.model.loyalty.Tier

object Session: SessionHolder, ConfigurationHolder {

    /**
     * Reading this before initWithDefaults has assigned it throws
     * UninitializedPropertyAccessException, and drop never resets it.
     */
    private lateinit var sessionKey: String
    private var auth: Auth? = null
    private var deliveryInformation: DeliveryInformation? = null
    /**
     * This is separate from auth.user: the loyalty points and tier methods read this field, and
     * updateUser does not change it.
     */
    private var customerInformation: User? = null
    /**
     * This may hold an address that is not in the addresses list, because
     * setCurrentAddress(Address) accepts any value.
     */
    private var currentAddress: Address? = null
    private var language: String? = null
    private var isOnlyDoorDeliveryActive: Boolean = false
    private val addresses = mutableListOf<Address>()
    private var defaultLocation: LatLng? = null
    private var ipAddress: String? = null
    private var multipleStoreActive: Boolean = false
    private var storeCode: String? = null
    private var brand: String? = null
    private var layoutType: String? = null
    private var isModalInitialized: Boolean = false

    override fun provideAuth(): Auth? {
        return auth
    }

    override fun provideLanguage(): String? {
        // The store's language wins, and the held language is used only when there is no Auth, no
        // store, or the store language is null.
        return provideStore()?.language ?: language
    }

    override fun provideWebsiteId(): Int? {
        // toIntOrNull makes non-numeric text come back as null instead of throwing.
        return provideStoreConfig()?.websiteId?.toIntOrNull()
    }

    override fun provideStoreViewId(): Int? {
        return provideStoreConfig()?.storeViewId?.toIntOrNull()
    }

    override fun provideIsSocialLoginEnabled(): Boolean {
        return provideStoreConfig()?.isSocialLoginEnabled ?: false
    }

    override fun isLanguageArabic(): Boolean {
        return provideLanguage() == SupportedLanguages.AR.locale
    }

    override fun isEmailMandatory(): Boolean {
        return provideStoreConfig()?.isEmailMandatory ?: false
    }

    override fun provideAddresses(): List<Address> {
        // When a current address is set, the result comes from addIfAbsent applied to the held
        // list. Otherwise the held mutable list itself is returned, so callers see later changes
        // to it.
        return currentAddress?.let { addresses.addIfAbsent(it) } ?: addresses
    }

    override fun provideCurrentAddress(): Address? {
        // isDefault is compared with true, so a null flag counts as not default; with no match and
        // no current address the result is null.
        return currentAddress ?: addresses.find { it.isDefault == true }
    }

    override fun provideToken(): String? {
        return auth?.token
    }

    override fun provideUser(): User? {
        return auth?.user
    }

    override fun provideStore(): StoreConfig? {
        return auth?.configuration?.store
    }

    override fun provideStoreConfig(): StoreConfig? {
        return provideConfiguration()?.store
    }

    override fun provideSocketConfiguration(): SocketConfiguration? {
        return auth?.socketConfiguration
    }

    override fun provideConfiguration(): Configuration? {
        return auth?.configuration
    }

    override fun provideSessionKey(): String {
        return sessionKey
    }

    override fun provideDeliveryInformation(): DeliveryInformation? {
        return deliveryInformation
    }

    override fun provideCurrency(): String? {
        return provideStore()?.currency
    }

    override fun provideLoginType(): LoginType {
        // The raw stored string, null included, is mapped by LoginType.getLoginType, so a
        // LoginType is always returned.
        return LoginType.getLoginType(auth?.loginType)
    }

    override fun provideStoreCreditCap(): Double? {
        return provideStore()?.storeCreditCap
    }

    override fun provideIsMultiBrandCartEnabled(): Boolean {
        return provideStoreConfig()?.isMultiBrandCartEnabled ?: false
    }

    override fun provideIsMultiBrand(): Boolean {
        return provideStoreConfig()?.isMultiBrand ?: false
    }

    override fun isGuestCheckoutEnabled(): Boolean {
        // Unlike the other store flags, a missing setting here counts as enabled.
        return provideStoreConfig()?.isGuestCheckoutEnabled ?: true
    }

    override fun holdAuth(auth: Auth?) {
        this.auth = auth
        // Addresses are rebuilt from the new user, but an already chosen current address is kept,
        // even if the new list does not contain it.
        updateAddresses(auth?.user?.addresses)
    }

    override fun setCurrentAddress(addressId: String?) {
        // If no held address has this id, the current address is left unchanged.
        addresses.find { it.id == addressId }?.let {
            currentAddress = it
        }
    }

    override fun setCurrentAddress(address: Address?) {
        currentAddress = address
    }

    override fun removeAddress(addressId: String?) {
        addresses.find { it.id == addressId }?.let { addresses.remove(it) }
        // The reselection runs whenever the current address's id matches, even if that address was
        // not in the list. It picks the default address, otherwise the first one, or null when the
        // list is now empty.
        if (currentAddress?.id == addressId) {
            setCurrentAddress(addresses.find { it.isDefault == true } ?: addresses.getOrNull(0))
        }
    }

    override fun updateAddresses(addresses: List<Address>?) {
        // The list is replaced, not merged, so earlier addresses are gone after this call.
        this.addresses.clear()
        this.addresses.addAllNonNull(addresses)
        if (currentAddress == null) {
            this.currentAddress = this.addresses.find { it.isDefault == true }
        }
    }

    override fun holdStore(store: StoreConfig?) {
        // This writes into the held Auth's configuration and does nothing without one; the
        // separately held store code is not updated.
        auth?.configuration?.store = store
    }

    override fun holdSocketConfiguration(socket: SocketConfiguration?) {
        auth?.socketConfiguration = socket
    }

    override fun holdLoginType(loginType: String?) {
        auth?.loginType = loginType
    }

    override fun updateUser(modifiedUser: User?) {
        // Only auth.user changes; the address list and customerInformation keep their old values.
        auth?.user = modifiedUser
    }

    override fun setCarPlate(carPlate: String?) {
        auth?.user?.carPlate = carPlate
    }

    fun initWithDefaults(
        auth: Auth?,
        configuration: SocketConfiguration?,
        sessionKey: String,
        currentAddress: Address?,
        deliveryInformation: DeliveryInformation?,
        language: String?,
        isOnlyDoorDeliveryActive: Boolean,
        customerInformation: User?,
        multipleStoreActive: Boolean
    ) {
        this.auth = auth
        // The socket configuration is written into the passed Auth object and is dropped when auth
        // is null.
        auth?.socketConfiguration = configuration
        // The store code is captured once here, so a later holdStore does not change
        // provideStoreCode.
        this.storeCode = auth?.configuration?.store?.code
        this.sessionKey = sessionKey
        this.deliveryInformation = deliveryInformation
        updateAddresses(this.auth?.user?.addresses)
        // This runs after updateAddresses and overwrites any default address it picked, so passing
        // null leaves no current address even if a default exists.
        this.currentAddress = currentAddress
        this.language = language
        this.isOnlyDoorDeliveryActive = isOnlyDoorDeliveryActive
        this.customerInformation = customerInformation
        this.multipleStoreActive = multipleStoreActive
    }

    @Synchronized
    override fun drop() {
        // Delivery information, customer information, IP address, default location, the
        // multiple-store flag, the door-delivery flag and the catalog layout type all survive a
        // drop.
        auth = null
        // Addresses and the current address are cleared. The language and store code are not
        // reset here.
        addresses.clear()
        currentAddress = null
        isModalInitialized = false
        brand = null
    }

    override fun setDeliveryInformation(deliveryInformation: DeliveryInformation?) {
        this.deliveryInformation = deliveryInformation
    }

    override fun provideUserId(): String? {
        // This gives null when not logged in, even if the held Auth still has a user.
        return if(isLoggedIn()) provideUser()?.id else null
    }

    override fun provideIsModalInitialized(): Boolean {
        return isModalInitialized
    }

    override fun provideIsOnlyDoorDeliveryActive(): Boolean {
        return isOnlyDoorDeliveryActive
    }

    override fun holdIsOnlyDoorDeliveryActive(isOnlyDoorDeliveryActive: Boolean) {
        this.isOnlyDoorDeliveryActive = isOnlyDoorDeliveryActive
    }

    override fun provideCustomerInformation(): User? {
        return customerInformation
    }

    override fun updateCustomerInformation(modifiedCustomer: User?) {
        this.customerInformation = modifiedCustomer
    }

    override fun setIsModalInitialized(isModalInitialized: Boolean) {
        this.isModalInitialized = isModalInitialized
    }

    override fun provideIpAddress(): String? {
        return ipAddress
    }

    override fun holdIpAddress(ipAddressResponse: String?) {
        ipAddress = ipAddressResponse
    }

    override fun provideDefaultLocation(): LatLng? {
        return defaultLocation
    }

    override fun holdDefaultLocation(defaultLatLng: LatLng?) {
        defaultLocation = defaultLatLng
    }

    override fun provideMultipleStoreActive(): Boolean {
        return multipleStoreActive
    }

    override fun holdMultipleStoreActive(isMultipleStoreActive: Boolean) {
        multipleStoreActive = isMultipleStoreActive
    }

    override fun holdStoreCode(code: String?) {
        storeCode = code
    }

    override fun provideStoreCode(): String? {
        return storeCode
    }

    override fun holdBrand(selectedBrand: String?) {
        brand = selectedBrand
    }

    override fun provideBrand(): String? {
        return brand
    }

    override fun removeBrand() {
        brand = null
    }

    override fun holdCatalogLayoutType(code: String?) {
        layoutType = code
    }

    override fun provideCatalogLayoutType(): String? {
        return layoutType
    }

    override fun isUserJoinedLoyalty(): Boolean {
        return provideUser()?.consentLoyalty == true
    }

    @Synchronized
    override fun isLoggedIn(): Boolean {
        // With no Auth held this is false.
        return this.auth?.isLoggedIn == true
    }

    override fun isStoreCreditEnabled(): Boolean {
        val programValue = provideStoreConfig()?.isStoreCreditEnabled
        return programValue ?: false
    }

    override fun isIsLoyaltyEarnBurnProgramEnabled(): Boolean {
        val programValue = provideStoreConfig()?.isLoyaltyEarnBurnProgramEnabled
        return programValue == true
    }

    override fun provideProductNotesEnabled(): Boolean {

        return provideStoreConfig()?.isProductNotesEnabled == true
    }

    override fun provideLoyaltyEarnBurnProgram(): LoyaltyEarnBurnProgram? {
        return provideStoreConfig()?.isLoyaltyEarnBurnProgram
    }

    override fun provideLoyaltyCurrentCustomerTier(): Tier? {
        return provideCustomerInformation()?.tier
    }

    override fun canDisplayProductEarningPoints(): Boolean {
        // Both the program's display setting and the program-enabled flag must be true.
        return provideLoyaltyEarnBurnProgram()?.productsDisplayEarningPoints == true && isIsLoyaltyEarnBurnProgramEnabled()
    }

    override fun isUserLoggedAndNonLoyal(): Boolean {
        // Loyalty membership is read from auth.user's consent, while points and tier come from
        // customerInformation.
        return !isUserJoinedLoyalty() && isLoggedIn()
    }

    override fun isUserLoggedAndLoyaltyEnabled(): Boolean {
        return isLoggedIn() && isLoyaltyEnabled()
    }

    override fun isUserLoggedAndJoinedLoyalty(): Boolean {
        return isUserJoinedLoyalty() && isLoggedIn()
    }

    override fun isCyviLixPageAvailable(): Boolean {
        if(isIsLoyaltyEarnBurnProgramEnabled()) {
            val program = provideLoyaltyEarnBurnProgram()
            // A null program passes null to fromValue, so whether this can be true then depends on
            // how fromValue maps null.
            if(LandingHomepage.fromValue(program?.landingHomepage) == LandingHomepage.Loyalty) {
                return true
            }
        }
        return false
    }

    override fun isLoyaltyEnabled(): Boolean {
        return provideStoreConfig()?.isLoyaltyEnabled ?: false
    }

    override fun provideLoyaltyUserIdentifier(): String {
        // An empty string stands for no identifier.
        return provideCustomerInformation()?.loyalty?.identifier.orEmpty()
    }

    override fun provideLoyaltyPointsTitle(): String {
        return provideLoyaltyEarnBurnProgram()?.loyaltyPointsTitle.orEmpty()
    }

    override fun provideLoyaltyTierPoints(): Int {
        // Missing points count as zero.
        val tierPoints  = provideCustomerInformation()?.tierPoints.orZero()
        return tierPoints.toInt()
    }

    override fun provideLoyaltyPointsToReachTier(): Int {
        val loyaltyTierPoints = provideLoyaltyTierPoints()
        val loyaltyMaxRequired = provideLoyaltyCurrentCustomerTier()?.maxRequired.orZero()
        // Example: a tier maximum of 1000 and 750 points give 250. Points above the maximum give a
        // negative number, and no tier gives minus the points.
        return (loyaltyMaxRequired - loyaltyTierPoints).toInt()
    }

    override fun provideLoyaltyTierPointsProgressPercentage(): Float {
        val tierPoints  = provideLoyaltyTierPoints().toFloat().orZero()
        val minRequired = provideLoyaltyCurrentCustomerTier()?.minRequired?.toFloat().orZero()
        val maxRequired = provideLoyaltyCurrentCustomerTier()?.maxRequired?.toFloat()
        // With no tier maximum, or a maximum of zero, progress is reported as full (1f).
        if (maxRequired == null || maxRequired == 0f) return 1f
        // Example: min 500, max 1000, points 750 gives 0.5. The value is not clamped, so points
        // outside the range give values below 0 or above 1. When min equals max and the points
        // equal them too, 0/0 is NaN, which the next line turns into 0.
        val progress = (tierPoints - minRequired) / (maxRequired - minRequired)
        return if(progress.isNaN()) 0f else progress
    }

    override fun provideLoyaltyNearestHigherTier(): String {
        val maxRequired = provideLoyaltyCurrentCustomerTier()?.maxRequired
        if (maxRequired != null) {
            // Lowest tier whose minimum is at or above the current tier's maximum
            return provideLoyaltyEarnBurnProgram()?.tiers
                ?.filter { it.minRequired.orZero() >= maxRequired }
                ?.minByOrNull { it.minRequired.orZero() }
                ?.name.orEmpty()
        }
        // Without a current tier maximum, the first tier in the program's list is named.
        return provideLoyaltyEarnBurnProgram()?.tiers?.firstOrNull()?.name.orEmpty()
    }

    override fun provideLoyaltyBurnRate(): Double {
        return provideLoyaltyEarnBurnProgram()?.burnRate.orZero()
    }

    override fun provideLoyaltyEarnRate(): Double {
        return provideLoyaltyEarnBurnProgram()?.earnRate.orZero()
    }

    override fun provideLoyaltyBurnedPoints(): Double {
        val loyaltyPoints = provideUserLoyaltyPoints()
        val loyaltyBurnRate = provideLoyaltyBurnRate()
        // Example: 200 points at a burn rate of 0.05 gives 10.0 in currency terms.
        return loyaltyPoints.times(loyaltyBurnRate)
    }

    override fun provideLoyaltyBurnedPointsAndFormatString(): String {
        return provideLoyaltyBurnedPoints().formatTwoDecimals()
    }

    override fun provideLoyaltyBurnRateWithCurrency(): String {
        // The currency text, a space, then the two-decimal value; a missing currency leaves a
        // leading space.
        return provideCurrency().orEmpty() + " " + provideLoyaltyBurnedPointsAndFormatString()
    }

    override fun provideLoyaltyMinRedeemable(): Int {
        return provideLoyaltyEarnBurnProgram()?.minimumRedeemCap.orZero().toInt()
    }

    override fun provideLoyaltyBurnedMinRedeemable(): Double {
        // This uses the UI formatter so the text can be parsed back. Example: 100 × 0.05 formats
        // and parses to 5.0, and text that cannot be parsed gives 0.
        val value = (provideLoyaltyMinRedeemable() * provideLoyaltyBurnRate()).formatTwoDecimalsParsable()
        return value.toDoubleOrNull().orZero()
    }

    override fun provideUserLoyaltyPoints(): Int {
        return provideCustomerInformation()?.loyaltyPoints.orZero().toInt()
    }

    override fun provideAdjust(): Adjust? {
        return provideStore()?.adjust
    }

    override fun provideAdjustDeeplinkResolveUrl(): String {
        return provideAdjust()?.deeplinkResolveUrl.orEmpty()
    }

    override fun isLoggedInToLoyalty(): Boolean {
       // The loyalty login flag lives on Auth, so it reads false without one, and
       // setIsLoggedInToLoyalty does nothing then.
       return auth?.isLoggedInToLoyalty == true
    }

    override fun setIsLoggedInToLoyalty(loggedIn: Boolean) {
        auth?.isLoggedInToLoyalty = loggedIn
    }
}
