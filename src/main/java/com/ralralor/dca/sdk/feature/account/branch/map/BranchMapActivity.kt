/*
 * Hosts a new BranchMapFragment, created without arguments, inside the shared base activity.
 */
package com.ralralor.dca.sdk.feature.account.branch.map

import app.base.AppActivity as BaseActivity

class BranchMapActivity : BaseActivity() {
  override fun createFragment(): androidx.fragment.app.Fragment = BranchMapFragment.newInstance()
}
