/*
 * Declares the contract for session-wide state: authentication, store and website identifiers,
 * user and addresses, delivery details, brand and multi-store flags, socket configuration, and
 * loyalty earn/burn values. Most of this state comes as hold, set or update methods paired with
 * provide getters of the same type, so callers write through one and read through the other. Many
 * values are nullable, so readers must handle absent state. Several loyalty getters instead return
 * non-null numbers or strings.
 */
package com.ralralor.dca.core.model

import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.loyalty.LoyaltyEarnBurnProgram
import com.ralralor.dca.core.model.loyalty.Tier

interface SessionHolder {
    fun isLanguageArabic(): Boolean
    fun drop()
    fun holdAuth(auth: Auth?)
    fun holdCatalogLayoutType(catalogLayoutType : String?)
    fun provideAuth(): Auth?
    fun updateAddresses(addresses: List<Address>?)
    fun holdStoreCode(storeCode: String?)
    fun updateUser(user: User?)
    fun provideStoreCode(): String?
    fun provideToken(): String?
    fun provideSessionKey(): String?
    fun provideStoreViewId(): Int?
    fun provideWebsiteId(): Int?
    fun provideCustomerInformation(): User?
    fun provideAddresses(): List<Address>?
    fun provideCurrentAddress(): Address?
    fun setCurrentAddress(currentAddress: Address?)
    /**
     * This overloads the Address? version. A bare null argument matches both overloads and is
     * ambiguous, so callers must give it a type, e.g. null as String?.
     */
    fun setCurrentAddress(currentAddress: String?)
    fun provideLanguage(): String?
    fun provideCurrency(): String?
    fun provideAdjust(): Adjust?
    fun updateCustomerInformation(user: User?)
    fun provideIpAddress(): String?
    fun holdIpAddress(ipAddress: String?)
    fun setDeliveryInformation(deliveryInformation: DeliveryInformation?)
    fun provideDeliveryInformation(): DeliveryInformation?
    fun setCarPlate(carPlate: String?)
    /**
     * This is a non-null Boolean, paired with provideIsModalInitialized, unlike the nullable
     * setters around it.
     */
    fun setIsModalInitialized(isModalInitialized: Boolean)
    fun provideIsModalInitialized(): Boolean
    fun provideProductNotesEnabled(): Boolean
    fun isUserLoggedAndNonLoyal(): Boolean
    fun isUserLoggedAndJoinedLoyalty(): Boolean
    fun provideLoyaltyCurrentCustomerTier(): Tier?
    fun provideLoyaltyNearestHigherTier(): String
    fun provideLoyaltyTierPoints(): Int
    fun provideLoyaltyPointsToReachTier(): Int
    fun provideLoyaltyTierPointsProgressPercentage(): Float
    fun isGuestCheckoutEnabled() : Boolean
    fun provideLoyaltyBurnRate() : Double
    //provides loyalty burn rate with currency
    fun provideLoyaltyBurnRateWithCurrency() : String?
    fun provideLoyaltyBurnedPoints() : Double
    fun provideLoyaltyBurnedPointsAndFormatString() : String?

    fun provideLoyaltyBurnedMinRedeemable() : Double
    fun provideLoyaltyEarnBurnProgram() :  LoyaltyEarnBurnProgram?
    fun provideLoyaltyPointsTitle() : String?
    fun canDisplayProductEarningPoints() : Boolean
    fun isUserJoinedLoyalty() : Boolean
    fun isIsLoyaltyEarnBurnProgramEnabled() : Boolean
    /**
     * This returns Boolean? unlike the other flags, so callers must treat null as a state separate
     * from false.
     */
    fun isLoggedIn() : Boolean?
    fun provideUser(): User?
    fun provideUserId(): String?
    fun provideStore(): StoreConfig?
    fun removeAddress(addressId: String?)
    /**
     * This is paired with provideSocketConfiguration, and SocketConfiguration carries the event
     * list and token.
     */
    fun holdSocketConfiguration(socketConfiguration: SocketConfiguration?)
    fun provideSocketConfiguration(): SocketConfiguration?
    fun isCyviLixPageAvailable() : Boolean
    fun provideAdjustDeeplinkResolveUrl() : String?
    fun provideStoreCreditCap() : Double?
    fun provideLoyaltyUserIdentifier(): String
    fun provideUserLoyaltyPoints(): Int
    fun provideLoyaltyEarnRate(): Double
    fun provideLoyaltyMinRedeemable(): Int
    fun provideIsMultiBrand(): Boolean
    fun provideBrand() : String?
    fun holdBrand(brand : String?)
    fun removeBrand()
    fun holdMultipleStoreActive(multipleStoreActive: Boolean)
    fun provideMultipleStoreActive(): Boolean
    /**
     * This returns a LoginType while holdLoginType takes a raw String?, so converting between them
     * is left to the implementation.
     */
    fun provideLoginType(): LoginType
    fun holdLoginType(loginType: String?)
    fun holdStore(store: StoreConfig?)
    fun provideIsOnlyDoorDeliveryActive() : Boolean
    fun holdIsOnlyDoorDeliveryActive(isOnlyDoorDeliveryActive : Boolean)
    fun provideIsMultiBrandCartEnabled(): Boolean
    fun provideCatalogLayoutType() : String?
    fun holdDefaultLocation(defaultLocation : LatLng?)
    fun provideDefaultLocation(): LatLng?
    fun provideIsSocialLoginEnabled(): Boolean
}
