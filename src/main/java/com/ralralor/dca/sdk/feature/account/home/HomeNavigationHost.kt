package com.ralralor.dca.sdk.feature.account.home

import tabs.BottomNavigationController

/** A host whose tabs take pushed fragments, as HomeActivity's do. */
interface HomeNavigationHost {
    val navigationController: BottomNavigationController?
}
