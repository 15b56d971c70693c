/*
 * Supplies a new FavoriteFragment as this activity's fragment.
 */
package com.ralralor.dca.sdk.feature.account.favorite

import app.base.AppActivity as BaseActivity

class FavoriteActivity : BaseActivity() {

    override fun createFragment() = FavoriteFragment.create()
}
