package social

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.facebook.FacebookAuth
import login.LoginProvider
import login.LoginResult
import login.google.GoogleLoginProvider

/**
 * The social sign-ins a screen enables (Google, Facebook). Each attempt, successful or not, is
 * reported to the listener. A provider that cannot be set up here (no client key, SDK not
 * initialised) is left out, and its button does nothing.
 */
class SocialAuth private constructor(private val providers: List<LoginProvider>) {

    fun setListener(listener: (LoginResult) -> Unit) {
        providers.forEach { it.resultCallback = listener }
    }

    /** Google hands its result back through the launcher that started its sign-in intent. */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        providers.filterIsInstance<GoogleLoginProvider>().forEach { it.handleSignInResult(resultCode, data) }
    }

    fun signInWithGoogle(launch: (Intent) -> Unit) {
        providers.filterIsInstance<GoogleLoginProvider>().forEach { it.launchSignInIntent(launch) }
    }

    fun signInWithFacebook(fragment: Fragment) {
        providers.filterIsInstance<FacebookAuth>().forEach { it.launchLogin(fragment) }
    }

    class Builder(private val context: Context) {
        private val providers = mutableListOf<LoginProvider>()

        fun enableGoogle() = apply { providers += GoogleLoginProvider(context) }

        fun enableFacebook() = apply { providers += FacebookAuth() }

        fun build() = SocialAuth(providers.filter { runCatching { it.configure(); it.login() }.isSuccess })
    }
}
