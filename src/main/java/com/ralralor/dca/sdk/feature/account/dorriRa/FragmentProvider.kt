/*
 * Wraps a fragment as a no-argument function that always returns that same fragment.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
