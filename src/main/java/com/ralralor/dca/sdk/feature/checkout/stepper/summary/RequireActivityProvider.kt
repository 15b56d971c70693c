/*
 * Supplies the fragment's host activity on each call; requireActivity throws IllegalStateException
 * when the fragment is not attached.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class RequireActivityProvider(
    private val fragment: Fragment,
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
