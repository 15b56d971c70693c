/*
 * Which account action shows: Logout when logged in, otherwise Login.
 */
package accountsettings

enum class LoginLogoutState { Login, Logout }
