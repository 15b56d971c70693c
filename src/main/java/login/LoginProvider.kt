package login

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * A social sign-in (Google, Facebook). Each provider overrides the steps it has and reports every
 * attempt, successful or not, through resultCallback.
 */
abstract class LoginProvider {
    var resultCallback: ((LoginResult) -> Unit)? = null

    open fun configure() {}

    open fun signOut() {}

    open fun launchSignInIntent(onIntent: ((Intent) -> Unit)?) {}

    open fun login() {}

    open fun logout() {}

    open fun launchLogin(fragment: Fragment) {}
}
