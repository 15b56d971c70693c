/*
 * Chooses between the login and registration screens from an integer "state" intent extra,
 * compared against AuthMode ordinals, with login as the default. onCreate reads the state before
 * the base onCreate runs, then puts the matching fragment into layoutId. The login fragment gets
 * an optional deep-link target and phone number from the launching intent. Back presses reach the
 * base handling only while setCanNavigateBack has not turned them off.
 */
package com.ralralor.dca.sdk.feature.account.registration

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.AppActivity as BaseActivity
import app.profile.AuthMode
import com.ralralor.dca.sdk.feature.account.login.LoginFragment
import com.ralralor.dca.sdk.feature.account.register.RegisterFragment
import nav.deeplink.DeepLinkTarget

class RegistrationActivity : BaseActivity() {

    override fun createFragment() = createLoginFragment()

    /**
     * A value matching neither ordinal leaves the container as it is. A match replaces whatever
     * fragment is there with a new instance.
     */
    private fun showFragmentForState(input: Int) {
        if (input == AuthMode.LOGIN.ordinal) {
            supportFragmentManager.beginTransaction()
                .replace(layoutId, createLoginFragment())
                .commit()
        } else if (input == AuthMode.REGISTER.ordinal) {
            supportFragmentManager.beginTransaction()
                .replace(layoutId, createRegisterFragment())
                .commit()
        }
    }

    private fun createLoginFragment(): Fragment {
        return LoginFragment.newInstance(
            intent?.extras?.let { extras ->
                // The typed getParcelable overload exists only from API 33 on
                if (Build.VERSION.SDK_INT >= 33) {
                    extras.getParcelable(
                        "action",
                        DeepLinkTarget::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<DeepLinkTarget>("action")
                }
            },
            intent?.getStringExtra("phone_number")
        )
    }

    private fun createRegisterFragment(): Fragment {
        return RegisterFragment.newInstance()
    }

    private var state = AuthMode.LOGIN.ordinal
    private var canNavigateBack: Boolean = true

    fun setCanNavigateBack(canNavigateBack: Boolean) {
        this.canNavigateBack = canNavigateBack
    }

    override fun handleBackPress() {
        if (canNavigateBack) {
            super.handleBackPress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read before super.onCreate, so the state is known before the base setup runs. A
        // null intent or a missing extra keeps the current login default.
        state = intent?.getIntExtra("state", state) ?: state
        super.onCreate(savedInstanceState)
        showFragmentForState(state)
    }
}
