// Stand-in for the YouTube Android Player API's player, which Maven Central does not serve.
// Only the members the app calls; it plays nothing, it keeps the video id and the position that
// the app hands it.
package com.google.android.youtube.player

interface YouTubePlayer {
    fun loadVideo(videoId: String?)
    fun loadVideo(videoId: String?, timeMillis: Int)
    fun getCurrentTimeMillis(): Int
    fun release()

    interface Provider {
        fun initialize(developerKey: String?, listener: OnInitializedListener)
    }

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider, player: YouTubePlayer, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider, result: YouTubeInitializationResult)
    }
}
