/*
 * Supplier that returns the same fragment it was built with on every call.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import androidx.fragment.app.Fragment

private class FragmentActivityProvider(
    private val owner: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return owner
    }
}
