// Stand-in for Google sign-in (play-services-auth's GoogleSignIn API), a service of the Play services
// app, which this host lacks: the served library's client then answers every sign-in with a failure
// of its own, and no account can reach the app. Here the sign-in intent opens SignInStandIn, the
// account picker that Play services shows: it answers no account unless a test hands it one
// (SignInStandIn.account, the account a user picks), and then hands back that account's id token,
// which the app sends to its backend.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    /** The account that the picker answered with, or the picker's cancel. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount?> =
        data?.getStringExtra(SignInStandIn.ID_TOKEN)?.let { Tasks.forResult<GoogleSignInAccount?>(GoogleSignInAccount(it)) }
            ?: Tasks.forException(ApiException(Status.RESULT_CANCELED))
}

class GoogleSignInClient(private val context: Context, private val options: GoogleSignInOptions) {
    /** The request to the picker: the app's client id, for which the id token is made. */
    val signInIntent: Intent
        get() = Intent(context, SignInStandIn::class.java).putExtra(SignInStandIn.CLIENT_ID, options.clientId)

    fun signOut(): Task<Void?> = Tasks.forResult(null)
}

class GoogleSignInOptions(val clientId: String?) {
    class Builder(private val from: GoogleSignInOptions) {
        private var clientId = from.clientId

        fun requestIdToken(clientId: String) = apply { this.clientId = clientId }

        fun requestEmail() = this

        fun requestProfile() = this

        fun build() = GoogleSignInOptions(clientId)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null)
    }
}

class GoogleSignInAccount(val idToken: String?)

/** The account picker: answers with the account a user picks, or cancels when there is none. */
class SignInStandIn : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picked = account.also { account = null }
        if (picked == null) setResult(RESULT_CANCELED)
        else setResult(RESULT_OK, Intent().putExtra(ID_TOKEN, picked))
        finish()
    }

    companion object {
        const val CLIENT_ID = "clientId"
        const val ID_TOKEN = "idToken"

        /** The id token of the account that the next sign-in picks: none unless a test hands one. */
        @JvmStatic
        var account: String? = null
    }
}
