/*
 * Runs a Facebook login and reports each outcome to the inherited result callback as a LoginResult
 * tagged "facebook". login() creates the callback manager and registers the callback with the SDK.
 * launchLogin() then uses that manager to start the login with email and public_profile read
 * permissions. Calls must come in that order.
 */
package app.facebook

import androidx.fragment.app.Fragment
import login.LoginProvider
import login.LoginResult
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.AccessToken
import com.facebook.login.LoginResult as FacebookLoginResult

class FacebookAuth : LoginProvider() {

    /**
     * Stays null until login() runs, and launchLogin checks for that.
     */
    private var accessToken: CallbackManager? = null

    private val callback = object : FacebookCallback<FacebookLoginResult> {
        override fun onCancel() {
            // A cancel counts as a failure with no error attached.
            resultCallback?.invoke(
                    LoginResult("facebook", false)
            )
        }

        override fun onError(error: FacebookException) {
            // The SDK's exception is passed on so the caller can inspect it.
            resultCallback?.invoke(
                    LoginResult("facebook", false, error = error)
            )
        }

        // The current access token may be null and is passed through as is.
        override fun onSuccess(result: FacebookLoginResult) {
            resultCallback?.invoke(
                    LoginResult(
                            "facebook",
                            true, AccessToken.getCurrentAccessToken()?.token
                    )
            )
        }
    }

    override fun login() {
        LoginManager.getInstance()
        // Each call makes a new manager and registers the same callback with it.
        accessToken = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(accessToken, callback)

    }

    override fun logout() {
        LoginManager.getInstance().logOut()
    }

    override fun launchLogin(fragment: Fragment) {
        val manager = accessToken
        // When login() has never run, nothing starts and no result is reported.
        if (manager != null)
            LoginManager.getInstance().logInWithReadPermissions(fragment, manager, listOf("email", "public_profile"))
    }

    companion object

}
