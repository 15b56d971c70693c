/*
 * Resolves the video player activity by class name and, when an intent comes back, puts the URL
 * under "video".
 */
package com.ralralor.dca.sdk.navigation.feature

import app.navigation2.resolveIntent

object VideoPlayer {

    private val routes = arrayOf("video")

    val activityName = "com.ralralor.dca.sdk.feature.account.video.VideoPlayerActivity"

    fun createIntent(videoUrl: String?) = createBaseIntent()?.apply {
        putExtra("video", videoUrl)
    }

    fun createBaseIntent() = resolveIntent(activityName)

}
