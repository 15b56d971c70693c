/*
 * Resolves the fragment's host activity anew on each call through requireActivity, which throws
 * when the fragment is not attached.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
