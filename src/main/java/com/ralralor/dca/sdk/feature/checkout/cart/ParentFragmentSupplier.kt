/*
 * Returns the same fragment given at construction every time it is invoked.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import androidx.fragment.app.Fragment

class ParentFragmentSupplier(
    private val parent: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return parent
    }
}
