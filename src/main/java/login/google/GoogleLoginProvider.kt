/*
 * Wraps Google Sign-In as a LoginProvider. configure reads the client key from the app's manifest
 * metadata and builds the sign-in client. launchSignInIntent hands that client's intent to the
 * caller, and handleSignInResult turns the returned intent into a LoginResult sent through
 * resultCallback. configure must run first, because without a client the launch and sign-out calls
 * do nothing.
 */
package login.google

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import login.LoginProvider
import login.LoginResult
import com.google.android.gms.tasks.Task

class GoogleLoginProvider(
    private val context: Context
) : LoginProvider() {
    private var signInClient: GoogleSignInClient? = null
    private var signInOptions: GoogleSignInOptions? = null

    override fun configure() {
        val packageInfo = context.packageManager?.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val googleApiKey = packageInfo?.metaData?.getString("com.ralralor.dca.dca_social_login.googleClientKey")
        // A null package manager, missing metadata or an empty value all end here, so configure
        // fails before any client exists.
        if (googleApiKey.isNullOrEmpty()) {
            throw Exception("google api key is invalid")
        }
        signInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(googleApiKey)
            .requestEmail()
            .requestProfile()
            .build()
        signInOptions?.let {
            signInClient = GoogleSignIn.getClient(context, it)
        }
    }

    override fun signOut() {
        signInClient?.signOut()
    }

    fun handleSignInResult(requestCode: Int, intent: Intent?) {
        val task: Task<GoogleSignInAccount?> = GoogleSignIn.getSignedInAccountFromIntent(intent)
        try {
            // getResult throws ApiException on failure, which the catch reports as an unsuccessful
            // result. On success the token passed on is the account's ID token, which may be null.
            val result = task.getResult(ApiException::class.java)
            resultCallback?.invoke(
                LoginResult(
                    provider = "google",
                    result = true,
                    accessToken = result?.idToken
                )
            )
        } catch (e: ApiException) {
            e.printStackTrace()
            resultCallback?.invoke(
                LoginResult(
                    provider = "google",
                    result = false,
                    error = e
                )
            )
        }
    }

    override fun launchSignInIntent(onIntent: ((Intent) -> Unit)?) {
        signInClient?.signInIntent?.let {
            onIntent?.invoke(it)
        }
    }

    companion object
}
