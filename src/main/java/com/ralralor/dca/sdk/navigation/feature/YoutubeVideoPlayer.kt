/*
 * Resolves the YouTube player activity by class name and, when an intent comes back, stores the
 * URL under "video".
 */
package com.ralralor.dca.sdk.navigation.feature

import app.navigation2.resolveIntent

object YoutubeVideoPlayer {

    private val routes = arrayOf("youtubevideo")

    val activityName = "com.ralralor.dca.sdk.feature.account.video.YoutubeVideoPlayerActivity"

    fun createIntent(videoUrl: String?) = createBaseIntent()?.apply {
        putExtra("video", videoUrl)
    }

    fun createBaseIntent() = resolveIntent(activityName)

}
