package com.ralralor.dca.core.model

interface ConfigurationHolder {
    fun provideConfiguration(): Configuration?
    val isLoyaltyEnabled: Boolean
    val isStoreCreditEnabled: Boolean

    fun provideStoreConfig(): StoreConfig?
    val isEmailMandatory: Boolean
    val isUserLoggedAndLoyaltyEnabled: Boolean
    val isLoggedInToLoyalty: Boolean
    /**
     * This is the only mutator here; the other flags are read-only through this interface.
     */
    fun setIsLoggedInToLoyalty(value:Boolean)
}
