/*
 * Hosts VideoPlayerFragment in a frame layout, forwarding the intent's "video" extra as the URL to
 * play.
 */
package com.ralralor.dca.sdk.feature.account.video

import app.base.RouterActivity
import app.ui.binding2.FrameContentBinding

internal class VideoPlayerActivity : RouterActivity<FrameContentBinding>() {
    override fun createFragment() = VideoPlayerFragment.newInstance(intent?.getStringExtra("video"))

    override fun createBinding() = FrameContentBinding.inflate(layoutInflater)
}
