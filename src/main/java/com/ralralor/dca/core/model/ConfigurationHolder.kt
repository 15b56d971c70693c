/*
 * Exposes the configuration, its store part and feature checks to callers.
 */
package com.ralralor.dca.core.model

interface ConfigurationHolder {
    fun provideConfiguration(): Configuration?
    fun isLoyaltyEnabled(): Boolean
    fun isStoreCreditEnabled(): Boolean

    fun provideStoreConfig(): StoreConfig?
    fun isEmailMandatory(): Boolean
    fun isUserLoggedAndLoyaltyEnabled(): Boolean
    fun isLoggedInToLoyalty(): Boolean
    /**
     * The only setter here, paired with isLoggedInToLoyalty.
     */
    fun setIsLoggedInToLoyalty(value:Boolean)
}
