/*
 * Exposes a fixed class name and a newFragment call that passes that name to
 * app.navigation2.newFragment and returns the Fragment it gives back.
 */
package com.ralralor.dca.sdk.navigation.feature

import androidx.fragment.app.Fragment

object CyviLix {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.account.cyviLix.CyviLixFragment"
    private val paths: Array<String> = arrayOf("cyviLix")

    fun newFragment(): Fragment {
        return app.navigation2.newFragment(com.ralralor.dca.sdk.navigation.feature.CyviLix.activityClassName)
    }
}
