/*
 * Hosts the saved-cards screen by giving the base activity a new SavedCardsFragment.
 */
package com.ralralor.dca.sdk.feature.account.cards

import app.base.AppActivity as BaseActivity

internal class SavedCardsActivity : BaseActivity() {

    override fun createFragment(): SavedCardsFragment {
        return SavedCardsFragment.newInstance()

    }
}
