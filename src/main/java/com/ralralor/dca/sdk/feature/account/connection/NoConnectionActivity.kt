/*
 * Hosts the no-connection screen, using NoConnectionFragment.create() as its fragment and an
 * inflated FrameContentBinding as its view.
 */
package com.ralralor.dca.sdk.feature.account.connection

import androidx.fragment.app.Fragment
import app.base.RouterActivity
import app.ui.binding2.FrameContentBinding

class NoConnectionActivity : RouterActivity<FrameContentBinding>() {

    fun onInitialize() {

    }

    override fun createFragment(): Fragment = NoConnectionFragment.create()

    override fun createBinding(): FrameContentBinding = FrameContentBinding.inflate(layoutInflater)
}
