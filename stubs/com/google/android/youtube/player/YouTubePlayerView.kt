// Stand-in for the YouTube Android Player API (YouTubePlayerView), which Maven Central does not serve.
// A view that inflates from XML and, on initialize, hands its listener a player that plays
// nothing but keeps the video id and position it is given. A missing key fails initialization.
package com.google.android.youtube.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), YouTubePlayer.Provider {

    override fun initialize(developerKey: String?, listener: YouTubePlayer.OnInitializedListener) {
        if (developerKey.isNullOrEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_APPLICATION_SIGNATURE)
            return
        }
        listener.onInitializationSuccess(this, object : YouTubePlayer {
            var videoId: String? = null
            var timeMillis = 0
            override fun loadVideo(videoId: String?) = loadVideo(videoId, 0)
            override fun loadVideo(videoId: String?, timeMillis: Int) {
                this.videoId = videoId
                this.timeMillis = timeMillis
            }
            override fun getCurrentTimeMillis() = timeMillis
            override fun release() {
                videoId = null
            }
        }, false)
    }
}
