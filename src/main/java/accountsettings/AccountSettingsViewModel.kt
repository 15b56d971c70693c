package accountsettings

import app.account.api.CartService
import app.resources2.DcaSdk
import com.ralralor.dca.core.model.Session
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.base2.BaseViewModel
import settings.AppSettingListEntity

/**
 * This class holds the settings displayed on setting list view.
 * These settings are configured using [AppSettingListEntity] and
 * used list of [AppSettingListEntity] for initializing this view.
 */
class AccountSettingsViewModel(private val checkoutManager: CartService): BaseViewModel() {

    private val mutableState = MutableStateFlow(AccountSettingsUiState())
    val uiState = mutableState.asStateFlow()

    fun reloadCheckout() {
        checkoutManager.refreshCart()
    }


    /**
     * Remove loyalty item if [Session.isLoyaltyEnabled] is false or the user is not logged in.
     * Remove address item if the map is disabled.
     * Remove store credit item if [Session.isStoreCreditEnabled] is false or the user is not logged in.
     */
    fun updateSettings(providedSettings: List<AppSettingListEntity>){
        // Works on a copy, so the caller's list is never changed.
        val settings = providedSettings.toMutableList()
        if (
            !Session.isLoyaltyEnabled() || !Session.isLoggedIn()
        ) {
            // Each identifier removed below must be in the provided list, because indexOfFirst
            // returns -1 when it is absent.
            val indexToRemove = settings
                .indexOfFirst { it.identifier == "loyalty-identifier"}
            settings.removeAt(indexToRemove)
        }

        // Only an explicit false removes the address item.
        if(DcaSdk.getInstance().isMapEnabled == false){
            val indexToRemove = settings
                .indexOfFirst { it.identifier == "my-address-identifier"}
            settings.removeAt(indexToRemove)
        }

        if (
            !Session.isStoreCreditEnabled() || !Session.isLoggedIn()
        ) {
            val indexToRemove = settings
                .indexOfFirst { it.identifier == "store-credit-identifier"}
            settings.removeAt(indexToRemove)
        }

        // Replaces only the settings and keeps the current login state.
        mutableState.update { it.copy(settings = settings) }
    }

    fun updateLoginState(){
        // A logged-in session maps to Logout, since the state names the action offered.
        val state = if(Session.isLoggedIn()){
            LoginLogoutState.Logout
        }else{
            LoginLogoutState.Login
        }
        mutableState.update { it.copy(loginLogoutState = state) }
    }

}
