package app.facebook

import androidx.fragment.app.Fragment
import app.login.LoginProvider
import app.login.LoginResult
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import q6.a_2
import q6.e0_2
import com.facebook.login.LoginResult as FacebookLoginResult

class FacebookAuth : LoginProvider() {

    /**
     * Despite the name, holds the callback manager; null until login() runs.
     */
    private var accessToken: CallbackManager? = null

    private val callback = object : FacebookCallback<FacebookLoginResult> {
        override fun onCancel() {
            resultListener?.invoke(
                    LoginResult("facebook", false)
            )
        }

        override fun onError(error: FacebookException) {
            resultListener?.invoke(
                    LoginResult("facebook", false, error = error)
            )
        }

        // The value from a_2.s4.e() may be null and is passed through as is.
        override fun onSuccess(result: FacebookLoginResult) {
            resultListener?.invoke(
                    LoginResult(
                            "facebook",
                            true, a_2.s4.e()?.l()
                    )
            )
        }
    }

    /**
     * Must run before launchLogin, which does nothing while no callback manager exists.
     */
    override fun login() {
        // Runs before the callback manager is created and registered.
        e0_2.j()
        accessToken = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(accessToken, callback)

    }

    override fun logout() {
        LoginManager.getInstance().logOut()
    }

    override fun launchLogin(fragment: Fragment) {
        val manager = accessToken
        if (manager != null)
            LoginManager.getInstance().logIn(fragment, manager, listOf("email", "public_profile"))
    }

    companion object

}
