/*
 * Supplies the frame content binding and a new ScanFragment through the two hooks that the
 * RouterActivity base class calls.
 */
package com.ralralor.dca.sdk.feature.account.scan

import app.base.RouterActivity
import app.ui.binding2.FrameContentBinding

internal class ScanActivity : RouterActivity<FrameContentBinding>() {

    override fun inflateBinding(): FrameContentBinding {
        return FrameContentBinding.inflate(layoutInflater)
    }

    override fun createFragment(): ScanFragment {
        return ScanFragment.newInstance()
    }
}
