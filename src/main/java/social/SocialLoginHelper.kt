package social

import android.content.Context
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Signs out of the social providers that the builder registered; a provider that was not
 * registered is left alone.
 */
class SocialLoginHelper private constructor(
    private val context: Context,
    private val facebook: Boolean,
    private val google: Boolean
) {

    fun logoutFacebook() {
        if (facebook) LoginManager.getInstance().logOut()
    }

    fun logoutGoogle() {
        if (google) GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
    }

    class Builder(private val context: Context) {
        private var facebook = false
        private var google = false

        fun withFacebook() = apply { facebook = true }

        fun withGoogle() = apply { google = true }

        fun build() = SocialLoginHelper(context, facebook, google)
    }
}
