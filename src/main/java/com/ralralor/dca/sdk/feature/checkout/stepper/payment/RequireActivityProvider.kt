/*
 * Returns the fragment's activity per call via requireActivity, which throws while the fragment is
 * detached.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
