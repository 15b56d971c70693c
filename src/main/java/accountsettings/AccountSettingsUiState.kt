/*
 * Immutable screen state: the visible settings list and the login/logout option, defaulting to
 * empty and Login.
 */
package accountsettings

import settings.AppSettingListEntity

data class AccountSettingsUiState(
    val settings: List<AppSettingListEntity> = emptyList(),
    val loginLogoutState: LoginLogoutState = LoginLogoutState.Login
)
