/*
 * Picks a navigation call by the enabled flag: openMyAddresses when it is true, otherwise
 * showScreen(null). When there is no handler, it does nothing.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

class ToggleLoyaltyStateAction(
    private val enabled: Boolean,
    private val fragment: DorriRaFragment
) : Function0<Unit> {

    override fun invoke(): Unit {
        if (enabled) {
            val presenter = fragment.navigationHandler
            presenter?.openMyAddresses()
        } else {
            val presenter = fragment.navigationHandler
            presenter?.showScreen(null)
        }
    }
}
